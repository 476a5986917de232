// Stand-in for the UMeng common SDK's log helper: writes to Android's log.
package com.umeng.socom;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
