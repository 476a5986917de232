/*
 * Decides whether ad views should be added to an activity's layout, hands the inflation to an
 * AdsUtil, and also sets up an app-wall button. The inflate path checks for a network and
 * refreshes the CPAdMgr flags. It honours low-ad mode unless forced, skips VIP users, and only
 * then inflates into the root view.
 */
package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvono.common.R;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.ManifestMetaData;
import com.velvono.common.utils.UMengUtil;
import com.qq.e.appwall.GdtAppwall;

public class WapsMgr {

	private AdsUtil mAds;
	String TAG = "WapsMgr";
	/**
	 * Starts true and is rechecked by isShowAD while it stays true. Once a check finds no VIP, it
	 * stays false for this instance.
	 */
	boolean vip = true;
	private Context mContext;

	public WapsMgr(Activity context) {

		mAds = new AdViewUtil(context);
		mContext = context;

	}

	public void onDestory() {
		mAds.onDestory();

	}

	private boolean isShowAD() {
		if (vip) {
			vip = ConfigHelper.isVIP(mContext);
			if (vip) {
				// For a VIP, an empty free_heros online value triggers an online config refresh.
				String value = UMengUtil.loadUmConfigure(mContext, "free_heros", "");
				if (value.length() == 0) {
					UMengUtil.updateOnlineConfig(mContext);
					MLOG.e(TAG, "isShowAD updateOnlineConfig");
				}
			}
			if (vip) {
				return false;
			}
		}

		return true;

	}

	public static boolean isEnableWaps(Context context) {
		String wapsid = ManifestMetaData.getString(context, "APP_ID");
		return wapsid != null;
	}

	public static void initUmengHandler(Activity activity, int id) {
		ImageView imageview = (ImageView) activity.findViewById(id);
		if (ConfigHelper.isVIP(activity)) {
			imageview.setVisibility(View.GONE);
		} else {
			showOffers(activity, imageview, R.drawable.icon_gift);
		}
	}

	/**
	 * Without a non-empty GDTWALL_ID the image view is left as it is, with no icon or click
	 * handler set.
	 */
	public static void showOffers(final Activity activity, final ImageView imageview,
			final int iconResId) {
		String id = ManifestMetaData.getString(activity, "GDTWALL_ID");
		String appid = ManifestMetaData.readNumber(activity, "GDT_AD_APPID");
		if (id != null && id.length() > 0) {
			GdtAppwall.init(activity, appid, id, false);
			imageview.setImageResource(iconResId);
			imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GdtAppwall.showAppwall();
				}
			});
		}
	}

	/**
	 * When isForce is true, views are inflated even in low-ad mode. When it is false, inflation is
	 * skipped while CPAdMgr.mEnableLowAD is on.
	 */
	public void inflate(Activity activity, boolean isForce) {
		if (isForce) {
			inflateWhenLow(activity);
		} else {
			notinflateWhenLow(activity);
		}
	}

	public void inflateWhenLow(Activity activity, ViewGroup root) {
		inflateAdViews(activity, root, true);

	}

	public void notinflateWhenLow(Activity activity, ViewGroup root) {
		inflateAdViews(activity, root, false);

	}

	public void inflateWhenLow(Activity activity) {
		inflateAdViews(activity, true);

	}

	public void notinflateWhenLow(Activity activity) {
		inflateAdViews(activity, false);
	}

	private void inflateAdViews(final Activity activity, ViewGroup root, boolean forcead) {
		if (HttpToolkit.getActiveNetWorkName(mContext) == null) {
			return;
		}

		// The flags are reloaded before the low-ad check, so the check sees the currently stored
		// config.
		CPAdMgr.getADFlag(activity);
		if (CPAdMgr.mEnableLowAD && !forcead) {
			return;
		}
		if (!isShowAD()) {
			return;
		}
		if (root == null) {
			return;
		}
		mAds.inflateADView(root, activity);
	}

	private void inflateAdViews(final Activity activity, boolean forcead) {
		// Uses the view with id rootId as the container. Exceptions during inflation are
		// swallowed.
		ViewGroup vg = (ViewGroup) activity.findViewById(R.id.rootId);
		if (vg != null) {
			try {
				inflateAdViews(activity, vg, forcead);
			} catch (Exception e) {

			}
		}
	}
}
