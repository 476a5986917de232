// Stand-in for the UMeng social SDK's service: comments are a small working store kept in the
// app's SharedPreferences under the service's descriptor (newest first, fetched a page at a time
// by time); sharing hands text and image to Android's own share chooser; sign-in is a plain
// dialog that signs the phone's user in locally. Answers come on the next turn of the main loop,
// as answers from a server would.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UMSocialService {
	private static final String PREFS = "umeng_socialize_comments";
	private static final int PAGE_SIZE = 20;
	private static final int STATUS_OK = 200;
	private static final String DEFAULT_NAME = "手机用户";

	private String mDescriptor;
	private SocializeConfig mConfig = new SocializeConfig();
	private String mShareContent;
	private UMImage mShareImage;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	UMSocialService(String descriptor) {
		mDescriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setConfig(SocializeConfig config) {
		mConfig = config;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareImage(UMImage image) {
		mShareImage = image;
	}

	/** Hands the text, and the image when there is one, to Android's share chooser. */
	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_TEXT, mShareContent);
		if (mShareImage != null && mShareImage.getFile() != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mShareImage.getFile()));
		} else {
			send.setType("text/plain");
		}
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}

	/** The SDK's own comment screen is not stood in for; the app shows comments itself. */
	public void openComment(Activity activity, boolean forceLogin) {
	}

	/** The only account to manage is the local one: the sign-in dialog lets its name be changed. */
	public void openUserCenter(Activity activity) {
		showLoginDialog(activity, null);
	}

	public void showLoginDialog(final Activity activity, final SocializeListeners.LoginListener listener) {
		final EditText edit = new EditText(activity);
		String name = UMInfoAgent.getUserName(activity);
		edit.setText(name != null ? name : DEFAULT_NAME);
		new AlertDialog.Builder(activity).setTitle("登录").setMessage("以本机用户登录,昵称:").setView(edit)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String n = edit.getText().toString().trim();
						UMInfoAgent.signIn(activity, n.length() > 0 ? n : DEFAULT_NAME);
						if (listener != null) {
							listener.loginSuccessed(null, false);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * The listener is called before this returns in this stub, unlike the UMeng SDK, which answers
	 * only once its request is done.
	 */
	public void getUserInfo(Context context, SocializeListeners.FetchUserListener listener) {
		listener.onStart();
		SocializeUser user = new SocializeUser();
		if (UMInfoAgent.isLogin(context)) {
			user.mLoginAccount = new SnsAccount(UMInfoAgent.getUserName(context), null, "", UMInfoAgent.getUid(context));
		}
		listener.onComplete(STATUS_OK, user);
	}

	/** Signs the given account's name in locally. */
	public void login(Context context, SnsAccount account, SocializeListeners.SocializeClientListener listener) {
		// Both callbacks run before login returns in this stub, unlike the UMeng SDK, which
		// answers only once its request is done.
		listener.onStart();
		UMInfoAgent.signIn(context, account.getUserName());
		listener.onComplete(STATUS_OK, new SocializeEntity(load(context).length()));
	}

	/** Stores the comment as the newest one, under the signed-in name (or a default one). */
	public void postComment(Context context, UMComment comment, final SocializeListeners.MulStatusListener listener) {
		listener.onStart();
		JSONArray old = load(context);
		JSONArray all = new JSONArray();
		try {
			long dt = System.currentTimeMillis();
			if (old.length() > 0 && old.getJSONObject(0).getLong("dt") >= dt) {
				// times must differ, since the next page starts below the last comment's time
				dt = old.getJSONObject(0).getLong("dt") + 1;
			}
			String name = UMInfoAgent.getUserName(context);
			String uid = UMInfoAgent.getUid(context);
			JSONObject o = new JSONObject();
			o.put("dt", dt);
			o.put("text", comment.mText);
			o.put("uid", uid != null ? uid : "");
			o.put("uname", name != null ? name : DEFAULT_NAME);
			all.put(o);
			for (int i = 0; i < old.length(); i++) {
				all.put(old.getJSONObject(i));
			}
		} catch (Exception e) {
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(mDescriptor, all.toString()).commit();
		final SocializeEntity entity = new SocializeEntity(all.length());
		mHandler.post(new Runnable() {
			public void run() {
				listener.onComplete(new MultiStatus(STATUS_OK), STATUS_OK, entity);
			}
		});
	}

	/**
	 * Newest first, at most one page; with dt of 0 or more only comments older than dt (the time of
	 * the last comment already shown), with -1 from the newest.
	 */
	public void getComments(Context context, final SocializeListeners.FetchCommetsListener listener, long dt) {
		listener.onStart();
		JSONArray all = load(context);
		final List<UMComment> page = new ArrayList<UMComment>();
		for (int i = 0; i < all.length() && page.size() < PAGE_SIZE; i++) {
			JSONObject o = all.optJSONObject(i);
			if (dt >= 0 && o.optLong("dt") >= dt) {
				continue;
			}
			UMComment c = new UMComment();
			c.mDt = o.optLong("dt");
			c.mText = o.optString("text");
			c.mUid = o.optString("uid");
			c.mUname = o.optString("uname");
			c.mUserIcon = "";
			c.mSignature = "";
			page.add(c);
		}
		final SocializeEntity entity = new SocializeEntity(all.length());
		mHandler.post(new Runnable() {
			public void run() {
				listener.onComplete(STATUS_OK, page, entity);
			}
		});
	}

	private JSONArray load(Context context) {
		try {
			return new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(mDescriptor, "[]"));
		} catch (Exception e) {
			return new JSONArray();
		}
	}
}
