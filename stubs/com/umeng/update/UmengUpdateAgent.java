// Stand-in for the UMeng update SDK: there is no update server, so every check answers
// "no update" (status 1) to the listener, and nothing pops up.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UmengUpdateAgent {
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	/**
	 * Ignored; with true the UMeng SDK checks only on Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void update(Context context) {
		if (sListener != null) {
			sListener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
		}
	}

	/** No download service: a download address, when there is one, is handed to the browser. */
	public static void startDownload(Context context, UpdateResponse response) {
		if (response.path != null && response.path.length() > 0) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(response.path));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
