// Stand-in for the UMeng feedback SDK's entry point: gives the conversation kept on the phone
// and opens the feedback screen (ConversationActivity).
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public Conversation getDefaultConversation() {
		return new Conversation(mContext);
	}

	public void startFeedbackActivity() {
		Intent i = new Intent(mContext, ConversationActivity.class);
		if (!(mContext instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(i);
	}
}
