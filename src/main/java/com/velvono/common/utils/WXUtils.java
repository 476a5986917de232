/*
 * Sends a screenshot to WeChat through the Tencent SDK, as a chat message or a moments post. A
 * lazily created singleton registers the WEIXIN_APP_ID app id once and is rebound to the latest
 * Activity on each instance() call. tackScreenAndShare captures the screen to a file, and senttowx
 * builds and sends the request.
 */
package com.velvono.common.utils;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public class WXUtils {
	private static WXUtils _instance;
	IWXAPI api;
	Activity activity;

	/**
	 * The API is created and registered only on the first call, using that first Activity.
	 */
	public static WXUtils instance(Activity act) {
		if (_instance == null) {
			_instance = new WXUtils();
			_instance.api = WXAPIFactory.createWXAPI(act, null);
			String appid = ManifestMetaData.getString(act, "WEIXIN_APP_ID");
			_instance.api.registerApp(appid);
		}
		_instance.activity = act;
		return _instance;
	}

	public void tackScreenAndShare(String txt, boolean friend) {
		String filename = Utils.takeScreenShot(activity, "screenshot");
		if (filename != null) {
			senttowx(txt, filename, friend);
		}
	}

	public void senttowx(String txt, String filename, boolean friend) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = txt;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = txt;

		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(filename);

		msg.mediaObject = imgObj;
		// The thumbnail is the same file scaled down to a 120 limit.
		msg.thumbData = BitmapToolkit.loadLocalBitmapExactScaledBytes(filename,
				120, 0);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		// friend=true posts to moments (timeline); false sends to a chat session.
		req.scene = friend ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		api.sendReq(req);
	}

	/**
	 * Builds a transaction id from the type plus the current milliseconds, or the milliseconds
	 * alone when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}
}
