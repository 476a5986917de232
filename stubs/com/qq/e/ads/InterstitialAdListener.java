// Stand-in for the GDT ads SDK's interstitial listener.
package com.qq.e.ads;

public interface InterstitialAdListener {
	void onFail();

	void onBack();

	void onAdReceive();
}
