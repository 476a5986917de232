/*
 * Fetches a page's bytes, runs a case-insensitive, DOTALL regex over them and turns each match
 * into a JSONObject, one key from the caller's array per capture group. parseHtml chains getBytes,
 * decodeData and a BitmapToolkit save, and parseHtmls repeats that for each url. When built with a
 * TextView and a Handler, progress and errors are posted to the handler and appended to the view
 * as HTML. The no-argument constructor leaves both null, so LogI and LogE then do nothing, not
 * even MLOG logging. Static helpers strip whitespace or tags and pull one key out of an array of
 * objects.
 */
package com.velvono.common.utils;

import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegexParser {
	private String TAG = "RegexParser";
	private TextView txtOutput;
	private Handler mHandler;

	public RegexParser() {
	}

	public RegexParser(TextView txt, Handler handler) {
		this.txtOutput = txt;
		this.mHandler = handler;
	}

	public void LogE(String content) {
		// Both must be set. The append is posted through mHandler so the TextView is touched only
		// on the handler's thread, not on the thread that called LogE.
		if (txtOutput != null && mHandler != null) {
			MLOG.e(TAG, content);
			final String outPutStr = "<font color=\"#D63A20\">" + content + "</font><br>";
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					txtOutput.append(Html.fromHtml(outPutStr));
				}
			});
		}
	}

	public void LogI(String content) {
		if (txtOutput != null && mHandler != null) {
			MLOG.i(TAG, content);
			final String outPutStr = content + "<br>";
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					txtOutput.append(Html.fromHtml(outPutStr));
				}
			});
		}
	}

	/**
	 * 批量解析
	 */
	public void parseHtmls(String pattern, ArrayList<String> urls, String[] keys) throws Exception {
		// Urls are parsed in list order and null results are ignored; an exception from one url
		// stops the ones after it.
		for (String url : urls) {
			parseHtml(pattern, url, keys);
		}
	}

	public void parseHtml(String pattern, String url, String[] keys) throws Exception {
		parseHtml(pattern, url, keys, null);
	}

	/**
	 * Each regex match becomes one JSONObject. The array is also written to disk under the url, or
	 * under name when it is not null. Null, with nothing written, when neither network nor cache
	 * has the page.
	 */
	public JSONArray parseHtml(String pattern, String url, String[] keys, String name) throws Exception {
		// 获取数据
		LogI("parse " + url);
		// getBytes returns null when both network and cache fail.
		byte[] data = getBytes(url);
		if (data == null) {
			return null;
		}

		JSONArray jArray = decodeData(pattern, data, keys);
		// BitmapToolkit derives the file name from the url; setOutPutFileName replaces it only
		// when name is given.
		BitmapToolkit btsave = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, url, "", ".json");
		if (name != null) {
			btsave.setOutPutFileName(name);
		}
		// String.getBytes uses the platform default charset.
		btsave.saveByte(jArray.toString().getBytes());
		return jArray;
	}

	/**
	 * 只从网络获取，失败时返回null
	 */
	public byte[] getBytesNoCache(String url) {
		// Uses the same htmlcache folder and .html extension as getBytes; only the load call
		// differs, with no local fallback.
		BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT + "htmlcache/", url, "", ".html");
		byte[] data = bt.loadBytesNet();
		if (data == null) {
			LogE("parseHtml data=null; url=" + url);
			return null;
		}
		return data;
	}

	/**
	 * 有缓存，
	 */
	public byte[] getBytes(String url) {
		BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT + "htmlcache/", url, "", ".html");
		byte[] data = bt.loadBytesNetOrLocal();
		if (data == null) {
			LogE("parseHtml data=null; url=" + url);
			return null;
		}
		return data;
	}

	/**
	 * 解码
	 */
	public JSONArray decodeData(String strPattern, byte[] bytes, String[] keys) throws Exception {
		// 转化成string
		int len = bytes.length;
		// Only the first 70,000 bytes are decoded, so for a 100,000-byte page a match lying past
		// that point is never found.
		if (len > 70 * 1000) {
			len = 70 * 1000;
		}
		LogI("parseHtml data.length = " + len);
		String text = new String(bytes, 0, len);
		return decodeData(strPattern, text, keys);
	}

	public static String byteToString(byte[] bytes) {
		// 转化成string
		int len = bytes.length;
		if (len > 70 * 1000) {
			len = 70 * 1000;
		}
		return new String(bytes, 0, len);
	}

	public JSONArray decodeData(String strPattern, CharSequence values, String[] keys) throws Exception {
		Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(values);
		JSONArray jArray = new JSONArray();
		int index = 0;
		while (m.find()) {
			index++;
			JSONObject jsonObject = new JSONObject();

			// groupCount excludes group 0, so group i+1 goes under keys[i], and keys needs at
			// least one entry per group. With pattern "<a href=\"(.*?)\">(.*?)</a>" and keys
			// {"url","title"}, each link becomes {"url":…, "title":…}.
			for (int i = 0; i < m.groupCount(); i++) {
				String content = m.group(i + 1);
				jsonObject.put(keys[i], content);
			}

			jArray.put(jsonObject);
		}
		// index only feeds this log line; the array's length holds the same count.
		if (index == 0) {
			LogE("---nofound");
		} else {
			LogI("---found");
		}
		return jArray;
	}

	public static String removeAllBlank(String inString) {
		// Strips every whitespace character, e.g. " a b\n" becomes "ab".
		return inString.replaceAll("\\s*|\t|\r|\n", "");
	}

	public static String removeAllHTML(String inString) {
		// Removes everything from each '<' to the next '>'; entities such as "&amp;" stay.
		return inString.replaceAll("<[^>]*>", "");
	}

	public static JSONArray JSONObjectArrayToJarray(JSONArray in, String key) throws JSONException {
		JSONArray result = null;
		// Null or empty input gives null, not an empty array.
		if (in == null || in.length() == 0) {
			return result;
		}
		result = new JSONArray();
		for (int i = 0; i < in.length(); i++) {
			// optString yields "" for a missing key, so the result keeps the input's length and
			// order.
			String value = in.getJSONObject(i).optString(key);
			result.put(value);
		}
		return result;
	}

}
