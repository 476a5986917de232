// Stand-in for the GDT ads SDK's interstitial: no ad is ever loaded (the listener is told it
// failed) and showing shows nothing.
package com.qq.e.ads;

import android.app.Activity;

public class InterstitialAd {
	private InterstitialAdListener mListener;

	public InterstitialAd(Activity activity, String appId, String posId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		if (mListener != null) {
			// Runs before loadAd returns; the GDT SDK reports later, after trying to load.
			mListener.onFail();
		}
	}

	public void show() {
	}
}
