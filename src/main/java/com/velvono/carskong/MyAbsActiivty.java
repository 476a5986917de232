/*
 * Base activity that sets the list of switchable backgrounds and creates a CPAdMgr on every
 * create.
 */
package com.velvono.carskong;

import android.os.Bundle;

import com.velvono.abs.AbsActivity;
import com.velvono.common.mmadview.CPAdMgr;

public class MyAbsActiivty extends AbsActivity {
	/**
	 * Registered with BackgroundChangeMgr on each onCreate.
	 */
	public int[] mBackgroundIds = { R.drawable.bg_white, R.drawable.bg_green,
			R.drawable.bg_sand_normal_tile, R.drawable.bg_sand_pink_tile,R.drawable.bg_sand_yellow_tile,
			R.drawable.bg_sand_green_tile, R.drawable.bg_sand_blue_tile,R.drawable.bg_sand_balck_tile,  };
	
	CPAdMgr mCpaAdMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BackgroundChangeMgr.setBackgroundIds(mBackgroundIds);
		// Created after super.onCreate, once per activity instance.
		mCpaAdMgr = new CPAdMgr(this);
	}

}
