package com.velvono.common.mmadview;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A banner ad helper as WapsMgr uses it.
 */
public interface AdsUtil {

	/**
	 * Adds the banner to root.
	 */
	void inflateADView(ViewGroup root, Activity activity);

	/**
	 * Releases the banner's ad; call it when the screen that holds the banner is destroyed.
	 */
	void onDestory();
}
