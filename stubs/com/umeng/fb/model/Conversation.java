// Stand-in for the UMeng feedback SDK's conversation: the user's messages kept on the phone
// (SharedPreferences); there is no feedback server, so sync finds nothing new.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Conversation {
	private static final String PREFS = "umeng_feedback";
	private static final String KEY = "replies";

	public interface SyncListener {
		void onSendUserReply(List<Reply> replies);

		void onReceiveDevReply(List<DevReply> replies);
	}

	private Context mContext;

	public Conversation(Context context) {
		mContext = context;
	}

	/** Messages are stored as they are written, so nothing waits to be sent and nothing comes back. */
	public void sync(SyncListener listener) {
		listener.onSendUserReply(new ArrayList<Reply>());
		listener.onReceiveDevReply(new ArrayList<DevReply>());
	}

	public List<Reply> getReplyList() {
		List<Reply> list = new ArrayList<Reply>();
		try {
			JSONArray arr = new JSONArray(prefs().getString(KEY, "[]"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				list.add(new Reply(o.getString("content"), o.getLong("datetime")));
			}
		} catch (Exception e) {
		}
		return list;
	}

	public void addUserReply(String content) {
		try {
			JSONArray arr = new JSONArray(prefs().getString(KEY, "[]"));
			JSONObject o = new JSONObject();
			o.put("content", content);
			o.put("datetime", System.currentTimeMillis());
			arr.put(o);
			prefs().edit().putString(KEY, arr.toString()).commit();
		} catch (Exception e) {
		}
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
