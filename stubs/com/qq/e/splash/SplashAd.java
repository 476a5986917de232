// Stand-in for the GDT ads SDK's splash ad: nothing is shown; the listener is told at once that
// no ad came, so the caller goes on.
package com.qq.e.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAd {
	public SplashAd(Activity activity, ViewGroup container, String appId, String posId, SplashAdListener listener) {
		if (listener != null) {
			// Fires inside the constructor, before the caller holds the object; the GDT SDK
			// answers later.
			listener.onAdFailed(0);
		}
	}
}
