package com.velvono.carskong;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: Robolectric's Toast.makeText leaves out the text view that Android builds for
 * an app that targets SDK 19 (Utils.ToastShow colours it); this lets Android's own method build it.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

	/**
	 * Follows Toast.makeText. The view is set before the text, so setText writes into the text
	 * view that ToastPresenter built.
	 */
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(ToastPresenter.getTextToastView(context, text));
		toast.setText(text);
		return toast;
	}
}
