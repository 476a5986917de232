/*
 * Base class for an ad provider that shows interstitial and banner ads once the provider's ID is
 * found in manifest meta-data under a key. Subclasses supply init, show, showBanner and destory.
 * The public entry points call init first, and they do nothing when no ID was found.
 */
package com.velvono.common.mmadview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.velvono.common.utils.ManifestMetaData;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.utils.Utils;

import org.json.JSONObject;

public abstract class CPAD {

	protected String mKey;
	protected String mID;
	Activity mActivity;
	protected static String initedCP = "";

	protected abstract void init();

	protected abstract void show();

	protected abstract void destory();

	protected abstract void showBanner(ViewGroup vg);

	public CPAD(Activity act, String key) {
		mActivity = act;
		mKey = key;
		mID = getID(act, mKey);
	}

	public void showCPAfterInit() {
		if (mID != null) {
			init();
			// The interstitial is shown one second after init, on the looper of the calling
			// thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					show();
				}
			}, 1000);

		}
	}

	public void showBannerAfterInit(ViewGroup vg) {
		if (mID != null) {
			init();
			showBanner(vg);
		}
	}

	protected void setCloseVisible(Context ctx, View view) {
		if (view != null) {
			// A non-null tag marks a view that has already been handled. The gdt branch sets no
			// tag, so such a view is hidden again on each call.
			if (view.getTag() == null) {
				String ad = Utils.getVersionKey(ctx);
				if (ad.equals("gdt")) {
					Utils.setVisible(view, false);
				} else {
					view.setTag("changed once");
					String json = UMengUtil.loadUmConfigure(ctx, "adconfig", "");
					// A value of two or fewer characters, such as an empty string or {}, counts as
					// no config and leaves the close view visible. A parse error leaves the view
					// unchanged.
					if (json.length() <= 2) {
						Utils.setVisible(view, true);
					} else {
						try {
							JSONObject jobj = new JSONObject(json);
							Utils.setVisible(view,jobj.optString("closeable_new").equals("true"));
						} catch (Exception e) {
						}

					}

				}

			}

		}

	}

	public static String getID(Context ctc, String key) {
		String id = ManifestMetaData.getString(ctc, key);
		if (id == null || id.length() == 0) {
			id = null;
		}
		return id;
	}

	public static String getIDNumber(Context ctc, String key) {
		String id = ManifestMetaData.readNumber(ctc, key);
		if (id == null || id.length() == 0) {
			id = null;
		}
		return id;
	}

}
