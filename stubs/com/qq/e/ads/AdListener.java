// Stand-in for the GDT ads SDK's banner listener.
package com.qq.e.ads;

public interface AdListener {
	void onNoAd();

	void onBannerClosed();

	void onAdReceiv();

	void onAdExposure();
}
