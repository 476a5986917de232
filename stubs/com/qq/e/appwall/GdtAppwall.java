// Stand-in for the GDT app-wall SDK: there are no apps to offer, so showing the wall only says so
// in a toast.
package com.qq.e.appwall;

import android.content.Context;
import android.widget.Toast;

public class GdtAppwall {
	private static Context sContext;

	public static void init(Context context, String appId, String posId, boolean testMode) {
		sContext = context.getApplicationContext();
	}

	public static void showAppwall() {
		if (sContext != null) {
			Toast.makeText(sContext, "暂无推荐应用", Toast.LENGTH_SHORT).show();
		}
	}
}
