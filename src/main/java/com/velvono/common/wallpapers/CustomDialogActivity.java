/*
 * Shows a view staged through setCustonView as the whole content of a title-less activity. Tapping
 * the view, or calling finishActivity from elsewhere, closes the activity. With nothing staged, it
 * finishes at once.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velvono.abs.AbsActivity;

public class CustomDialogActivity extends AbsActivity {
	private static View CustonView;
	private static Handler mHandler;
	public static Activity mActivity;

	public static void setCustonView(View cv) {
		CustonView = cv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (CustonView == null) {
			finish();
		} else {
			// A view can have only one parent, so it is detached from any earlier container before
			// setContentView.
			ViewGroup vg = (ViewGroup) CustonView.getParent();
			if (vg != null) {
				vg.removeAllViews();
			}
			setContentView(CustonView);
			CustonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					finish();
				};
			};
			mBgChangeMgr.setBgByDefault();
			forceShowWhenLow = true;
		}
	}

	public static void finishActivity() {
		if (mHandler != null) {
			// Finishing goes through the handler, so the activity's finish runs on the thread that
			// created it.
			mHandler.sendEmptyMessage(0);
		}
	}
}
