package com.velvono.common.utils;

import android.util.Log;

/**
 * The app's log calls, passed on to android.util.Log with the same tag and level.
 */
public class MLOG {

	private MLOG() {
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into "null"; android.util.Log throws on a null
		// message.
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
