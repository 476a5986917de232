// Stand-in for the GDT ads SDK's banner: a plain grey strip reading "AD"; fetching shows that
// strip at once as the received ad, and nothing is loaded from anywhere.
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener mListener;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.GRAY);
		setPadding(24, 6, 24, 6);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void fetchAd(AdRequest request) {
		if (mListener != null) {
			// Runs before fetchAd returns; the GDT SDK answers later, after loading over the
			// network.
			mListener.onAdReceiv();
		}
	}
}
