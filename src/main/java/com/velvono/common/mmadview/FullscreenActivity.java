package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvono.common.R;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.qq.e.splash.SplashAdListener;

/**
 * Full-screen (splash) ad over the current screen through GDT; it closes when the ad is dismissed,
 * when no ad comes, or on the close button.
 */
public class FullscreenActivity extends Activity {
	private static final String TAG = "FullscreenActivity";

	/**
	 * Not shown to VIP users, as with the other ads.
	 */
	public static void view(Activity activity) {
		// VIP users get nothing here: no screen is started.
		if (ConfigHelper.isVIP(activity)) {
			return;
		}
		activity.startActivity(new Intent(activity, FullscreenActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fullscreen);
		// Lets the user leave even while the ad is still loading.
		findViewById(R.id.btn_close_ad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewGroup vg = (ViewGroup) findViewById(R.id.splashcontainer);
		// The listener closes the screen on both a dismissed ad and a failed one, so an empty
		// full-screen view never stays up.
		new CP_Banner_GDT(this).showFullScreen(this, vg, new SplashAdListener() {
			@Override
			public void onAdPresent() {
				MLOG.i(TAG, "onAdPresent");
			}

			@Override
			public void onAdDismissed() {
				finish();
			}

			@Override
			public void onAdFailed(int errorCode) {
				// The error code is not used; every failure just closes the screen.
				finish();
			}
		});
	}
}
