package com.velvono.common.utils;

import android.app.Activity;

import com.velvono.common.wallpapers.WebViewActivity;

import java.net.URLEncoder;

/**
 * Pages of the Duowan LOL box site.
 */
public class DuowanUrls {

	private static final String FIGHTER_URL = "http://lolbox.duowan.com/playerDetail.php?serverName=[server]&playerName=[name]";

	private DuowanUrls() {
	}

	/**
	 * Opens the player page of name on the server in the in-app browser.
	 */
	public static void viewFighterActivity(Activity activity, String serverName, String name) {
		// Both values are URL-encoded (spaces become "+") before they go into the query, so names
		// with spaces or non-ASCII letters keep their meaning.
		String url = FIGHTER_URL.replace("[server]", encode(serverName)).replace("[name]", encode(name));
		WebViewActivity.startActivity(activity, url, 0);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
		}
		// If encoding throws, the value is put in as it is.
		return value;
	}
}
