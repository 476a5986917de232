// Stand-in for the UMeng analytics SDK: there is no server, so the online parameters are a local
// store (SharedPreferences) that starts empty, and page and event calls are only counted.
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobclickAgent {
	private static final String PREFS = "umeng_online_config";

	/** Counts kept instead of sending anything: page resumes, page pauses and events by id. */
	public static int sResumes;
	public static int sPauses;
	public static final Map<String, Integer> sEvents = new HashMap<String, Integer>();

	private static UmengOnlineConfigureListener sListener;

	public static void onResume(Context context) {
		sResumes++;
	}

	public static void onPause(Context context) {
		sPauses++;
	}

	public static void onEvent(Context context, String eventId) {
		Integer n = sEvents.get(eventId);
		sEvents.put(eventId, n == null ? 1 : n + 1);
	}

	public static void onEvent(Context context, String eventId, String label) {
		// The label is dropped, unlike the UMeng SDK, which records it with the event.
		onEvent(context, eventId);
	}

	/** Answers "" until a value has been put in the local store. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	/** Puts a value in the local store of online parameters (there is no server to fetch them from). */
	public static void setConfigParams(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		sListener = listener;
	}

	/**
	 * Nothing is fetched; the listener set at the time the "answer" arrives (the next turn of
	 * the main loop, as an answer from the network would) gets the local parameters.
	 */
	public static void updateOnlineConfig(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (sListener != null) {
					Map<String, ?> all = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll();
					sListener.onDataReceived(new JSONObject(all));
				}
			}
		});
	}
}
