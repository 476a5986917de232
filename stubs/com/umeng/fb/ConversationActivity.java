// Stand-in for the UMeng feedback SDK's feedback screen: lists the messages kept on the phone
// and lets the user write one more; its views are built in code (the app has no layout for it).
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class ConversationActivity extends Activity {
	private Conversation mConversation;
	private LinearLayout mList;
	private EditText mEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		mConversation = new FeedbackAgent(this).getDefaultConversation();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		mList = new LinearLayout(this);
		mList.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(mList);
		root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));

		LinearLayout bar = new LinearLayout(this);
		mEdit = new EditText(this);
		mEdit.setHint("请输入您的意见或建议");
		bar.addView(mEdit, new LinearLayout.LayoutParams(0, -2, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = mEdit.getText().toString().trim();
				if (text.length() > 0) {
					mConversation.addUserReply(text);
					mEdit.setText("");
					showReplies();
				}
			}
		});
		bar.addView(send);
		root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
		setContentView(root);
		showReplies();
	}

	private void showReplies() {
		mList.removeAllViews();
		List<Reply> replies = mConversation.getReplyList();
		if (replies.isEmpty()) {
			addLine("还没有反馈,写下您的意见吧");
		}
		for (Reply r : replies) {
			addLine(DateFormat.format("yyyy-MM-dd kk:mm", r.datetime) + "\n" + r.content);
		}
	}

	private void addLine(String text) {
		TextView tv = new TextView(this);
		tv.setPadding(16, 12, 16, 12);
		tv.setText(text);
		mList.addView(tv);
	}
}
