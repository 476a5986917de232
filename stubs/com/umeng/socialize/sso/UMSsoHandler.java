// Stand-in for the UMeng social SDK's single-sign-on handler: no platform app is ever asked,
// so the result callback does nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	private int mRequestCode;

	protected UMSsoHandler(int requestCode) {
		mRequestCode = requestCode;
	}

	public int getRequestCode() {
		return mRequestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
