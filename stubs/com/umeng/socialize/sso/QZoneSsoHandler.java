// Stand-in for the UMeng social SDK's QQ Zone single-sign-on handler (plain, see UMSsoHandler).
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity) {
		super(5902);
	}
}
