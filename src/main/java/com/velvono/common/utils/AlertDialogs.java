package com.velvono.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velvono.common.R;

/**
 * Shared dialogs and the press-back-twice-to-exit check.
 */
public class AlertDialogs {

	/** A second back press within this many milliseconds exits. */
	private static final long EXIT_INTERVAL = 2000;
	/**
	 * Static, so the timing is shared by every screen: a back press on one screen counts toward
	 * exiting from another. Only touch it from the UI thread.
	 */
	private static long mLastBackTime = 0;

	private AlertDialogs() {
	}

	/**
	 * A list dialog; the listener gets the index of the chosen item as which.
	 */
	public static AlertDialog ShowChoiceDialog(Activity activity, String title, String[] items,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setItems(items, listener);
		// show() returns the dialog already on screen.
		return builder.show();
	}

	/**
	 * The first back press shows a hint and returns false; another back press within two seconds
	 * returns true. Any other key returns false.
	 */
	public static boolean ToastExit(Activity activity, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		long now = System.currentTimeMillis();
		// E.g. presses at 10000 ms and 11500 ms are 1500 apart, under 2000, so the app exits.
		// Presses at 10000 and 12000 are not.
		if (now - mLastBackTime < EXIT_INTERVAL) {
			// Reset, so the next back press after an exit needs two presses again.
			mLastBackTime = 0;
			return true;
		}
		mLastBackTime = now;
		Toast.makeText(activity, R.string.mandi_click_one_more_time_to_exit, Toast.LENGTH_SHORT).show();
		return false;
	}
}
