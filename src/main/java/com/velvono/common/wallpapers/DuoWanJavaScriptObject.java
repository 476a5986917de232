package com.velvono.common.wallpapers;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The object that WebViewActivity joins to its web view under the JavaScript name "lolbox", for
 * the Duowan box pages; it keeps the web view and the screen they were opened in.
 */
public class DuoWanJavaScriptObject {
	private WebView mWebView;
	private Activity mActivity;

	/**
	 * Both references are kept for as long as the web view keeps this object.
	 */
	public DuoWanJavaScriptObject(WebView webView, Activity activity) {
		mWebView = webView;
		mActivity = activity;
	}
}
