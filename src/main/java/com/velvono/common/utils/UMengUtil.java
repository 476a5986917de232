/*
 * Groups UMeng analytics, online parameters, update checks and feedback behind static helpers.
 * Online parameters, fetched by updateOnlineConfig, feed the on/off switches, the WeChat URL read
 * by UMengSnsUtil, and the JSON notice read by checkNeweast. checkUpdate either lets the SDK pop
 * its own dialog or installs a listener that routes results to getUpdateView. When no update is
 * found, it compares against a newest-version notice instead. One FeedbackAgent is created lazily
 * and shared by the feedback methods.
 */
package com.velvono.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.wallpapers.CustomDialogActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;

import org.json.JSONObject;

public class UMengUtil {
	public static final String EVENT_CALL = "event_call";
	private static final String TAG = "UmengUtil";
	private static FeedbackAgent agent;

	/**
	 * Uses the application context so no Activity is held.
	 */
	public static void init(Context ctx) {
		Context c = ctx.getApplicationContext();
		updateOnlineConfig(c);
	}

	public static boolean isUpdateEnable(Context context) {
		// A switch is on only for the exact string "on". A missing parameter yields "", so it
		// reads as off.
		return loadUmConfigure(context, "update").equals("on");
	}

	public static boolean isUpdateInBrowser(Context context) {
		return loadUmConfigure(context, "update_in_browser").equals("on");
	}

	public static void checkUpdate(Activity mThis) {
		checkUpdate(mThis, false);
	}

	/**
	 * When checkNewest is false, the SDK shows its own popup on any network. When true, the popup
	 * is disabled and the listener below decides what to show.
	 */
	public static void checkUpdate(final Activity mThis, final boolean checkNewest) {
		if (!checkNewest) {
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(mThis);
		} else {
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse ur) {
					MLOG.i(TAG, "onUpdateReturned" + updateStatus);
					String txt = null;
					switch (updateStatus) {
					// Status 0 shows the custom dialog when a response is present. Status 1 falls
					// back to the online notice. Statuses 2, 3 and any other value only set a
					// toast text.
					case 0: // has update
						if (ur != null) {
							UMengUtil.getUpdateView(mThis, ur);
						}
						break;
					case 1: // has no update
						if (checkNewest) { // 将检查新版本的请求放在这里
							UMengUtil.checkNeweast(mThis, ur);
						}

						break;
					case 2: // none wifi
						txt = ("非wifi状态");
						break;
					case 3: // time out
						txt = ("请求超时");
						break;
					default:
						txt = "未知错误";
					}
					// Inside this listener checkNewest is always true, so the toast shows whenever
					// txt was set.
					if (txt != null && checkNewest) {
						Utils.ToastShow(mThis, txt);
					}
				}
			});
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(mThis);
		}
	}

	/**
	 * Refreshes online parameters and, once data arrives, reads update_info_newest on the UI
	 * thread, because showUpdate may build views.
	 */
	private static void checkNeweast(final Activity mThis, final UpdateResponse ur) {
		MobclickAgent.updateOnlineConfig(mThis);
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				mThis.runOnUiThread(new Runnable() {
					public void run() {
						String notice = loadUmConfigure(mThis,
								"update_info_newest", "");
						UMengUtil.showUpdate(mThis, notice, ur);
					}
				});
			}
		});
	}

	/**
	 * The notice is expected to be JSON with content, path and version. An empty notice does
	 * nothing, and parse errors are only logged. If the installed version is older, the response
	 * fields are replaced with the notice values and shown; otherwise path is copied to the
	 * clipboard with a toast.
	 */
	static void showUpdate(final Activity mThis, String notice, final UpdateResponse ur) {
		final int length = notice.length();
		try {
			if (length > 0) {
				JSONObject jobj = new JSONObject(notice);
				final String content = jobj.optString("content");
				final String path = jobj.optString("path");
				String version = jobj.optString("version");
				String cVersion = Utils.getVersion(mThis);
				int result = compareVersion(cVersion, version);
				MLOG.d(TAG, "version" + cVersion + "compareTo" + version + "=" + result);
				if (result < 0) {//需要更新
					ur.updateLog = content;
					ur.path = path;
					ur.version = version;
					UMengUtil.getUpdateView(mThis, ur);
				} else {
					Utils.copyToClipboard(mThis, path, "当前是最新版本,下载地址复制成功");
				}
			}
		} catch (Exception e) {
			MLOG.e(TAG, e.toString());
		}
	}

	/**
	 * Compares dotted versions part by part as numbers, so 1.10 is newer than 1.9; a missing or
	 * non-numeric part counts as 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		// For example, "2.1" against "2.1.3" compares 2=2 and 1=1, then a missing 0 against 3, and
		// returns a negative value.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(Utils.parseInt(i < x.length ? x[i] : "", 0), Utils.parseInt(i < y.length ? y[i] : "", 0));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/**
	 * Skips the dialog when ConfigHelper holds a non-empty "update_later" flag for this version. A
	 * null version always shows it. The view is handed to CustomDialogActivity before that
	 * activity is launched as a new task.
	 */
	public static void getUpdateView(final Context contextIn, final UpdateResponse ur) {
		final Context context = contextIn.getApplicationContext();
		String flag = ConfigHelper.GetInstance(context).loadKey("update_later" + ur.version);
		if (ur.version == null || flag == null || flag.length() <= 0) {
			View updateView = View.inflate(context, R.layout.alert_update, null);
			CustomDialogActivity.setCustonView(updateView);
			CustomDialogActivity.viewActivityNewTaskNoHistory(context,
				CustomDialogActivity.class);
			
			TextView tvtitle = (TextView) updateView.findViewById(R.id.txt_title);

			tvtitle.setText("英雄联盟控" + ur.version);
			
			TextView tv = (TextView) updateView.findViewById(R.id.txt_content);

			// Puts each "*" item on its own line, so "*fix*add" becomes "\n*fix\n*add".
			tv.setText(ur.updateLog.replace("*", "\n*"));

			View btnupdate = updateView
					.findViewById(R.id.btn_update);
			
			btnupdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 启动资源下载
					UmengUpdateAgent.startDownload(context, ur);
					CustomDialogActivity.finishActivity();
				}
			});
			View btncopy = updateView.findViewById(R.id.btn_copy);
			btncopy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies with the original context, while the download above uses the
					// application context.
					Utils.copyToClipboard(
							contextIn,
							ur.path,
							"最新版下载地址复制成功");
					CustomDialogActivity.finishActivity();
				}
			});
		}
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onEvent(Context context, String event_id) {
		MobclickAgent.onEvent(context, event_id);
	}

	public static void onEvent(Context context, String event_id, String label) {
		MobclickAgent.onEvent(context, event_id, label);
	}

	public static void updateOnlineConfig(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}

	/**
	 * Syncs the default conversation and opens the feedback screen whenever the sync returns any
	 * user or developer replies.
	 */
	public static void enableNewReplyNotification(final Context context) {
		if (agent == null)
			agent = new FeedbackAgent(context);
		agent.getDefaultConversation().sync(new Conversation.SyncListener() {

			@Override
			public void onSendUserReply(List<Reply> replies) {
				if (replies != null && replies.size() > 0) {
					UMengUtil.openFeedBack(context);
				}
			}

			@Override
			public void onReceiveDevReply(List<DevReply> replies) {
				if (replies != null && replies.size() > 0) {
					UMengUtil.openFeedBack(context);
				}
			}

		});
	}

	public static void openFeedBack(Context context) {
		if (agent == null)
			agent = new FeedbackAgent(context);
		agent.startFeedbackActivity();
	}

	/**
	 * 读取在线参数, 没有时返回空字符串
	 */
	public static String loadUmConfigure(Context context, String configeName) {

		// The SDK can return null here, so null is normalized to "".
		String umData = MobclickAgent.getConfigParams(context, configeName);
		if (umData == null) {
			umData = "";
		}
		return umData;
	}

	public static String loadUmConfigure(Context context, String configeName, String defaultValue) {
		String umData = loadUmConfigure(context, configeName);
		if (umData.length() == 0) {
			umData = defaultValue;
		}
		return umData;
	}

	/**
	 * 如果在线获得的数据为空, 则读取assets中同名的json文件
	 */
	public static String loadUmConfigureCacheOrRemote(Context context, String configeName) {
		// Falls back to an asset named after the parameter; for example "foo" reads "foo.json".
		// The result stays null or empty if neither source has data. Bytes are decoded with the
		// platform default charset.
		String umData = MobclickAgent.getConfigParams(context, configeName);
		MLOG.i(TAG, "umData " + configeName + ": " + umData);
		if (umData == null || umData.length() == 0) {
			byte[] arrayFromAsserts = BitmapToolkit.getByteArrayFromAsserts(context, configeName + ".json");
			if (arrayFromAsserts != null) {
				umData = new String(arrayFromAsserts);
			}
		}
		return umData;
	}
}
