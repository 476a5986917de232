package com.velvono.common.mmadview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvono.common.R;

/**
 * Banner through CPAdMgr (the GDT banner): the ad_banner strip holds the ad in contain_ad and a
 * close button, which CP_Banner_GDT finds in the container's tag and shows once an ad arrives.
 */
public class AdViewUtil implements AdsUtil {

	private CPAdMgr mCPAdMgr;

	public AdViewUtil(Activity activity) {
		mCPAdMgr = new CPAdMgr(activity);
	}

	@Override
	public void inflateADView(ViewGroup root, Activity activity) {
		// Inflated against root for its layout params but not attached, and then added below by
		// hand.
		final View banner = LayoutInflater.from(activity).inflate(R.layout.ad_banner, root, false);
		ViewGroup contain = (ViewGroup) banner.findViewById(R.id.contain_ad);
		View close = banner.findViewById(R.id.btn_close_ad);
		// Hidden until an ad arrives, so an empty strip shows no close button.
		close.setVisibility(View.GONE);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only hides the strip; the ad manager lives on until onDestory.
				banner.setVisibility(View.GONE);
			}
		});
		// The tag is how the ad side finds the close button it has to show.
		contain.setTag(close);
		root.addView(banner);
		mCPAdMgr.showBanner(contain);
	}

	@Override
	public void onDestory() {
		mCPAdMgr.destory();
	}
}
