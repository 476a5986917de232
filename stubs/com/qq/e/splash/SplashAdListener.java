// Stand-in for the GDT ads SDK's splash listener.
package com.qq.e.splash;

public interface SplashAdListener {
	void onAdPresent();

	void onAdDismissed();

	void onAdFailed(int errorCode);
}
