/*
 * Ad provider backed by GDT that loads an interstitial, places a refreshing banner into a given
 * layout, or starts a splash ad. The constructor reads the app ID, interstitial ID and splash ID
 * from manifest meta-data. The banner position ID comes from GDT_ID and may be replaced by an
 * online value.
 */
package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.UMengUtil;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;
import com.qq.e.splash.SplashAd;
import com.qq.e.splash.SplashAdListener;

public class CP_Banner_GDT extends CPAD {
	public static final String TAG = "CPAD";
	public static final String mKey = "GDT_ID";
	private String mAPPID = null;
	private String mCPID = null;
	private String mKaiPing = null;

	public CP_Banner_GDT(Activity ctx) {
		super(ctx, mKey);
		mAPPID = CPAD.getIDNumber(ctx, "GDT_AD_APPID");
		mCPID = CPAD.getID(ctx, "GDTCP_ID");
		mKaiPing = CPAD.getID(ctx, "GDTCP_KAIPING");
	}

	/**
	 * True only for the GDT_ID key, and only when the manifest holds a non-empty value for it.
	 */
	protected static boolean isMatch(Context ctx, String key) {
		return key.equals(mKey) && getID(ctx, key) != null;
	}

	@Override
	protected void show() {

		final InterstitialAd iad = new InterstitialAd(mActivity, mAPPID,
				mCPID);
		// The ad is displayed only from onAdReceive, after loadAd has fetched it. A failure is
		// only logged.
		iad.setAdListener(new InterstitialAdListener() {

			@Override
			public void onFail() {
				MLOG.i(TAG, "onFail");
			}

			@Override
			public void onBack() {
				MLOG.i(TAG, "onBack");
			}

			@Override
			public void onAdReceive() {
				MLOG.i(TAG, "onAdReceive");
				iad.show();
			}
		});
		iad.loadAd();
	}

	@Override
	protected void destory() {
	}

	@Override
	protected void init() {
	}

	@Override
	protected void showBanner(final ViewGroup vg) {
		try {
			// An online value longer than five characters replaces the manifest position ID.
			String id = UMengUtil.loadUmConfigure(mActivity, "GDT_ID");
			if (id != null && id.length() > 5) {
				mID = id;
			}
			MLOG.i(TAG, "gdt_proc GDT_ID posid=" + mID + " appid=" + mAPPID);
			AdView adv = new AdView(mActivity, AdSize.BANNER, mAPPID, mID);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			vg.addView(adv, layoutParams);
			AdRequest adr = new AdRequest();
			adr.setShowCloseBtn(true);
			adr.setRefresh(31);
			adv.setAdListener(new AdListener() {

				@Override
				public void onNoAd() {
				}

				@Override
				public void onBannerClosed() {
				}

				@Override
				public void onAdReceiv() {
					// The close control is expected as the container's tag, and
					// CPAD.setCloseVisible decides whether to show it.
					setCloseVisible(mActivity, (View) vg.getTag());
				}

				@Override
				public void onAdExposure() {
				}

			});
			adv.fetchAd(adr);
		} catch (Exception e) {
		}

	}

	public void showFullScreen(Activity act, ViewGroup vg,
			SplashAdListener listener) {
		new SplashAd(act, vg, mAPPID, mKaiPing, listener);
	}
}
