// Stand-in for the UMeng social SDK's sign-in state: the phone's user signs in locally (name and
// a made-up id kept in SharedPreferences); no outside platform is ever authorised.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.UUID;

public class UMInfoAgent {
	private static final String PREFS = "umeng_socialize_user";

	public static boolean isLogin(Context context) {
		return getUserName(context) != null;
	}

	public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
		return false;
	}

	static String getUserName(Context context) {
		return prefs(context).getString("name", null);
	}

	static String getUid(Context context) {
		return prefs(context).getString("uid", null);
	}

	static void signIn(Context context, String name) {
		String uid = getUid(context);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
		}
		prefs(context).edit().putString("name", name).putString("uid", uid).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
