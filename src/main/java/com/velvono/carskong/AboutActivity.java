/*
 * An about and settings screen. It shows the app name and version and the author's apps, builds
 * the background picker, and offers wallpaper buttons that are hidden when ConfigHelper.isAnzhi
 * and isVIP both hold. A toggle stores the full-screen preference. The click-handler views are
 * routed through onClick by view id.
 */
package com.velvono.carskong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.velvono.abs.AbsActivity;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.WallPapersActivity;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.data.BeautyModel;
import com.velvono.data.WallpaperData;

/**
 * 
 * 关于Activity，此处集中所有的功能
 * 
 */
public class AboutActivity extends MyAbsActiivty implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMengUtil.updateOnlineConfig(this);
		setContentView(R.layout.about);

		findViewById(R.id.text_feed).setOnClickListener(this);
		findViewById(R.id.text_comment).setOnClickListener(this);
		TextView view = (TextView) findViewById(R.id.text_log_change);
		TextView tv = (TextView) findViewById(R.id.text_version);
		tv.setText(getString(R.string.app_name) + " v" + Utils.getVersionID(mThis));

		// Fills contain_author with the author's apps, using the given color string.
		Utils.initMyApps(mThis, (ViewGroup) findViewById(R.id.contain_author), "#505050");

		// Builds one thumbnail per background entry; tapping one saves that style for later
		// screens.
		AbsActivity.BackgroundChangeMgr.initSelectViews(mThis, R.id.contain_styles);

		findViewById(R.id.btn_wallpaper).setOnClickListener(this);
		findViewById(R.id.btn_beautymodel).setOnClickListener(this);
		if (ConfigHelper.isAnzhi(mThis) && ConfigHelper.isVIP(mThis)) {
			findViewById(R.id.btn_wallpaper).setVisibility(View.GONE);
			findViewById(R.id.btn_beautymodel).setVisibility(View.GONE);
		}
		{
			ToggleButton tbtnFullscreen = (ToggleButton) findViewById(R.id.toggle_fullscreen);
			tbtnFullscreen.setChecked(ConfigHelper.GetInstance(mThis).isFullScreen());
			// Only the preference is saved, and because AbsActivity reads it in onCreate, the
			// current screen keeps its mode.
			tbtnFullscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ConfigHelper.GetInstance(mThis).setFullScreen(isChecked);
				}
			});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Each case handles one view id; any other id is ignored.
		switch (v.getId()) {
		case R.id.text_comment:
			Utils.starInMarket(mThis);
			break;
		case R.id.text_feed:
			UMengUtil.openFeedBack(this);
			break;
		case R.id.btn_wallpaper:
			WallPapersActivity.ViewActivity(mThis, WallpaperData.mCarWallpaper);
			break;
		case R.id.btn_beautymodel:
			WallPapersActivity.ViewActivity(mThis, BeautyModel.mCarModelPaper);
			break;
		case R.id.btn_car_home:
			WebViewActivity.startActivity(mThis, "http://m.autohome.com.cn", 0);
			break;
		case R.id.btn_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}

	}
}
