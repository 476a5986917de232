/*
 * Chooses which ad flag drives banners and interstitials, and creates the provider object for
 * them. The flags and the low-ad switch are static, so every instance shares them. getADFlag
 * refreshes them from the online adconfig JSON each time it runs, and both flags stay GDT_ID until
 * then.
 */
package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.UMengUtil;

import org.json.JSONObject;

public class CPAdMgr {

	private static String mFlagBanner = "GDT_ID";
	private static String mFlagCP = "GDT_ID";
	public static boolean mEnableLowAD = false;
	private String TAG = "CPAdMgr";
	private CPAD mCPAD;
	public Activity mActivity;

	public CPAdMgr(Activity activity) {
		mActivity = activity;
		getADFlag(activity);
	}

	public static void getADFlag(Context ctx) {
		try {
			String result = UMengUtil.loadUmConfigure(ctx, "adconfig", "");
			if (result.length() > 2) {
				JSONObject jobj = new JSONObject(result);
				String bannerFlags = jobj.optString("banner");
				String cpFlags = jobj.optString("cp");
				mEnableLowAD = jobj.optString("lower_ad").equals("true");
				mFlagBanner = getRandomFlag(bannerFlags);
				mFlagCP = getRandomFlag(cpFlags);
				MLOG.i("CPAdMgr", "ad config " + mFlagBanner + " - " + mFlagCP);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Picks one semicolon-separated entry at random. For "a;b;c" the index is 0 to 2, and the
	 * guard keeps it in range should the product reach the array length.
	 */
	private static String getRandomFlag(String flags) {
		String[] strs = flags.split(";");
		int index = (int) (strs.length * Math.random());
		if (index == strs.length) {
			index--;
		}
		return strs[index];
	}

	public void showCP() {
		// Interstitials run for non-VIP users and for any Anzhi build.
		if (!ConfigHelper.isVIP(mActivity) || (ConfigHelper.isAnzhi(mActivity))) {
			initCPAD(mFlagCP);
			if (mCPAD != null) {
				mCPAD.showCPAfterInit();
			}
		}
	}

	/**
	 * The non-VIP check means initCPAD always takes its else branch here, so mCPAD is set before
	 * it is used.
	 */
	public void showBanner(ViewGroup vg) {
		if (!ConfigHelper.isVIP(mActivity)) {
			initCPAD(mFlagBanner);
			MLOG.i(TAG, "showBanner start" + mFlagBanner);
			mCPAD.showBannerAfterInit(vg);
			MLOG.i(TAG, "showBanner end" + mFlagBanner);
		}
	}

	/**
	 * When both Anzhi and VIP hold, mCPAD is not set, and showCP shows nothing.
	 */
	private void initCPAD(String ad) {
		if (ConfigHelper.isAnzhi(mActivity) && ConfigHelper.isVIP(mActivity)) {
		} else {
			if (CP_Banner_GDT.isMatch(mActivity, ad)) {
				mCPAD = new CP_Banner_GDT(mActivity);
			} else {
				mCPAD = new CP_Banner_GDT(mActivity);
			}
		}
	}

	public void destory() {
		MLOG.i(TAG, "destory");
		if (mCPAD != null) {
			mCPAD.destory();
		}
	}
}
