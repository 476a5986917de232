/*
 * Base activity for the app's screens, setting up shared ads, analytics, full-screen mode and a
 * configurable background. onCreate builds the background and ad managers and applies the
 * full-screen flag; onStart inflates the ad view once; onPause and onResume report to UMengUtil,
 * and onResume reapplies the saved background. BackgroundChangeMgr keeps a static table of
 * background resources and a static wallpaper drawable shared by every instance, and the saved
 * "style_bg" index chooses the table entry. The menu key opens a share dialog, and
 * onActivityResult passes login results to the UMeng SSO handler.
 */
package com.velvono.abs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvono.common.R;
import com.velvono.common.mmadview.WapsMgr;
import com.velvono.common.utils.AlertDialogs;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.AdListActivity;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socom.Log;

import java.util.Set;

/**
 * 抽象Activity，处理一些公用的东西
 * 
 */
public class AbsActivity extends Activity {
	protected WapsMgr mWapsMgr;

	/**
	 * Set to this in onCreate, so it is null before then.
	 */
	public AbsActivity mThis;
	/**
	 * Reset to true by onCreate, so subclasses that want no banner must clear it after
	 * super.onCreate and before onStart; CarDetailActivity.initData does this.
	 */
	protected boolean needAd = false;
	protected boolean forceShowWhenLow = true;

	/**
	 * When true, every onResume reapplies the saved background, so a style picked on another
	 * screen shows when the user returns.
	 */
	protected boolean needSeftDefBG = true;

	public BackgroundChangeMgr mBgChangeMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mThis = this;
		needAd = true;
		mBgChangeMgr = new BackgroundChangeMgr(mThis);
		mWapsMgr = new WapsMgr(this);
		super.onCreate(savedInstanceState);
		// The setting is read only here, at creation, so a change made by the toggle affects
		// activities created after it; the flag is set before subclasses call setContentView.
		if (ConfigHelper.GetInstance(mThis).isFullScreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again after each onStop, and clearing the flag keeps the ad view from being
		// inflated a second time.
		if (needAd) {
			inflageAdview();
			needAd = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		UMengUtil.onPause(this);
		super.onPause();

	}

	protected void onResume() {
		UMengUtil.onResume(this);
		super.onResume();
		if (needSeftDefBG)
			mBgChangeMgr.setBgByConfig();
	}

	/**
	 * 载入广告页面
	 */
	public void inflageAdview() {
		mWapsMgr.inflate(mThis, forceShowWhenLow);
	}

	/**
	 * The menu key is handled on key up and returns true to consume it; every other key goes to
	 * the default handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean lReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:// menu键响应
			onMenuClick(mThis);
			lReturn = true;
			break;
		default:
			lReturn = super.onKeyUp(keyCode, event);
			break;
		}
		return lReturn;
	}

	/**
	 * Static, so any Activity can open this dialog; choice 0 takes a screenshot and shares it,
	 * then calls ConfigHelper.ShowKey.
	 */
	public static void onMenuClick(final Activity activity) {
		final String[] keys = { "截图并分享" };
		AlertDialogs.ShowChoiceDialog(activity, "菜单", keys, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					UMengSnsUtil.tackScreenAndShare(activity);
					ConfigHelper.ShowKey(activity);
					break;
				case 1:
					Utils.starInMarket(activity);
					break;
				case 2:
					UMengUtil.openFeedBack(activity);
					break;
				case 3:
					AdListActivity.viewActivity(activity, AdListActivity.class);
					break;
				default:
					break;
				}

			}
		});
	}

	public static void viewActivity(Context con, Class<?> cls) {
		Intent i = new Intent(con, cls);

		con.startActivity(i);
	}

	public static void viewActivityNewTaskNoHistory(Context con, Class<?> cls) {
		Intent i = new Intent(con, cls);
		// NEW_TASK lets a non-activity Context start the screen, and NO_HISTORY drops it from the
		// back stack once the user leaves it.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
		con.startActivity(i);
	}

	public static class BackgroundChangeMgr {

		/**
		 * Shared by all instances; recycleWallPaper frees its bitmap and clears the reference.
		 */
		public static BitmapDrawable mWallPaper;
		// 背景颜色ID
		public static int mBackgroundIds[] = new int[] { R.color.bg_0, R.drawable.bg_green, R.drawable.bg_sand_normal_tile, R.drawable.bg_sand_pink_tile,
				R.drawable.bg_sand_yellow_tile, R.drawable.bg_sand_green_tile, R.drawable.bg_sand_blue_tile, R.drawable.bg_sand_balck_tile,
				R.drawable.bg_sand_brown_tile, R.drawable.bg_lol };
		private Activity mActivity;

		public BackgroundChangeMgr(Activity act) {
			mActivity = act;
		}

		public void setBgByConfig() {
			setBgByConfig(R.id.rootId);
		}

		/**
		 * Does nothing when the current layout has no view with that id.
		 */
		public void setBgByConfig(int resourceId) {
			View aV = mActivity.findViewById(resourceId);
			if (aV == null) {
				return;
			}
			setBgByConfig(aV);
		}

		public static void recycleWallPaper(Activity act) {
			if (mWallPaper != null) {
				// These checks keep a bitmap from being recycled twice; clearing the field
				// afterwards makes a second call a no-op.
				if ((mWallPaper.getBitmap() != null) && (!mWallPaper.getBitmap().isRecycled())) {
					mWallPaper.getBitmap().recycle();
				}
				mWallPaper = null;
			}
		}

		public static void cancerWallpaper(Activity act) {
			// Overwrites the saved wallpaper path and commits it, so the change persists.
			ConfigHelper.GetInstance(act).saveKey("wall_paper_path", "");
			ConfigHelper.GetInstance(act).commit();
		}

		public void setBgByConfig(View aV) {// 根据配置文件，配置背景

			if (aV == null) {
				return;
			}
			// A negative value means no style is saved, and the background is left as it is. An
			// index past the table is clamped: with 10 entries, a saved 12 becomes 9.
			int style = ConfigHelper.GetInstance(mActivity).loadNumberKey("style_bg");
			if (style >= 0) {
				// 用配置表的
				if (style >= mBackgroundIds.length) {
					style = mBackgroundIds.length - 1;
				}
				aV.setBackgroundResource(mBackgroundIds[style]);
			}

		}

		public void setBgByDefault() {
			View aV = mActivity.findViewById(R.id.rootId);
			if (aV != null) {
				aV.setBackgroundResource(mBackgroundIds[0]);
			}
		}

		/**
		 * Stores def only when no style is saved, so a choice the user already made is kept; the
		 * value is saved as a string.
		 */
		public static void setUseingBgByConfig(Context cxt, int def) {
			int s = ConfigHelper.GetInstance(cxt).loadNumberKey("style_bg");
			if (s < 0) {
				ConfigHelper.GetInstance(cxt).saveKey("style_bg", def + "");
				ConfigHelper.GetInstance(cxt).commit();
			}
		}

		/**
		 * 用户初始化背景颜色
		 * 
		 * @param bgIds
		 */
		public static void setBackgroundIds(int[] bgIds) {
			// Replaces the table for every instance; saved indices then refer to the new table and
			// are clamped by setBgByConfig.
			mBackgroundIds = bgIds;
		}

		public static int getBackgroundId(int style) {
			return mBackgroundIds[style];
		}

		public void setBgColor(int resourceId, int color) {
			// A color equal to Color.TRANSPARENT leaves the view unchanged; any other value is
			// used as a color resource id and resolved through the resources.
			if (Color.TRANSPARENT == color) {
				return;
			}
			View aV = mActivity.findViewById(resourceId);
			if (aV != null) {
				aV.setBackgroundColor(mActivity.getResources().getColor(color));
			}
		}

		/**
		 * 初始化所有可选背景
		 * 
		 * @param act
		 */
		public static void initSelectViews(final Activity act, int containid) {
			int currentSelect = ConfigHelper.GetInstance(act).loadNumberKey("style_bg");
			if (currentSelect < 0) {
				currentSelect = 0;
			}
			int count = mBackgroundIds.length;
			if (currentSelect >= count) {
				currentSelect = count - 1;
			}
			ViewGroup vg = (ViewGroup) act.findViewById(containid);
			// Clearing the container first means a repeat call rebuilds the thumbnails instead of
			// adding a second set.
			vg.removeAllViews();
			// One listener serves all thumbnails. The tag holds the thumbnail's index, which is
			// saved as style_bg; the wallpaper is then dropped so the style shows, which happens
			// on the next setBgByConfig, such as onResume.
			View.OnClickListener onc = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ConfigHelper.GetInstance(act).saveKey("style_bg", v.getTag() + "");
					ConfigHelper.GetInstance(act).commit();
					BackgroundChangeMgr.recycleWallPaper(act);
					BackgroundChangeMgr.cancerWallpaper(act);
					Utils.ToastShow(act, "壁纸设置成功,好用的话记得抽空评论5星哈。");
				}
			};
			LinearLayout.LayoutParams lp = null;
			// One eighth of the display width; on a 720-pixel-wide screen each thumbnail is 90
			// pixels tall.
			int thumbHeight = Utils.getDisplayRect(act).right / 8;

			for (int n = 0; n < count; n++) {
				ImageView img = new ImageView(act);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Zero width with weight 1 splits the container width equally among all
				// thumbnails.
				lp = new LinearLayout.LayoutParams(0, thumbHeight);
				lp.weight = 1;
				img.setLayoutParams(lp);
				vg.addView(img);
				img.setTag(n);
				img.setOnClickListener(onc);
				img.setImageResource(BackgroundChangeMgr.getBackgroundId(n));
			}

		}
	}

	/**
	 * Forwards the result to the SSO handler registered for requestCode, but only when the UMeng
	 * controller exists.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * 使用SSO授权必须添加如下代码
		 */

		if (UMengSnsUtil.instance(mThis).mController != null) {
			Log.d("", "#### ssoHandler.authorizeCallBack11111");
			String result = "null";
			// Lists the returned extras in the log; a null data or extras lands in the catch, and
			// result stays "null".
			try {
				Bundle b = data.getExtras(); // data为B中回传的Intent
				Set<String> keys = b.keySet();
				if (keys.size() > 0) {
					result = "result size:" + keys.size();
				}
				for (String k : keys) {
					Object o = b.get(k);
					Log.d("TestData", "Result:" + k + "   " + o.toString());
				}
			} catch (Exception e) {
			}

			Log.d("TestData", "onActivityResult   " + requestCode + "   " + resultCode + "   " + result);

			UMSsoHandler ssoHandler = UMengSnsUtil.instance(mThis).mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}

	}

}
