// Stand-in for the WeChat SDK's API factory: the handle it gives registers nothing and sends
// nothing (WeChat is never reached).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				// Always false, where the WeChat SDK gives true once the app is registered.
				return false;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}
