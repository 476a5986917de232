package com.velvono.abs;

import android.os.Bundle;

import com.velvono.common.mmadview.CPAdMgr;

/**
 * AbsActivity with an interstitial ad manager, made on creation and destroyed with the screen.
 */
public class AbsCPActivity extends AbsActivity {
	protected CPAdMgr mCPADmgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCPADmgr = new CPAdMgr(this);
	}

	@Override
	protected void onDestroy() {
		// mCPADmgr is set only after super.onCreate returns, so it can still be null here.
		if (mCPADmgr != null) {
			mCPADmgr.destory();
		}
		// The ad manager is destroyed first, while the activity is still whole.
		super.onDestroy();
	}
}
