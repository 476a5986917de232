/*
 * Builds HTML font and size markup strings and colours numbers and known labels in descriptive
 * text. formatText wraps each number (optional minus sign, decimals, trailing % signs) and each
 * formatKeys entry found in the text between bracket markers such as [cheng]…[end] or
 * [blue]…[end]. formatNumber runs formatText and then swaps the markers for the font constants;
 * formatColor does only the swap. patternNumber is compiled on first use and then shared.
 */
package com.velvono.common.utils;

import android.os.SystemClock;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StyleUtil {
	private static final String TAG = "StyleUtil";
	public static final String HtmlFontPreCheng = "<font color=\"#cc5428\">";
	public static final String HtmlFontPre = "<font color=\"#1f688a\">";
	public static final String HtmlEnd = "</font>";
	public static final String HtmlFontPreGreen = "<font color=\"#3f9c11\">";
	/**
	 * Entries starting with "[cheng]" have that marker stripped before searching and are wrapped
	 * in [cheng]; all others are wrapped in [blue].
	 */
	public static final String[] formatKeys = { "持续效果:", "主动效果:", "被动效果:", "附魔", "主动特效:", "被动特效:", //
			"使用该英雄:", "对抗该英雄:", "唯一被动", "唯一激活", "唯一主动", "唯一光环", //
			"符文,天赋小提示:", "推荐召唤师技能", "魔法伤害", "[cheng]物理伤害", "[cheng]真实伤害", //
			"被动：", "主动：", "主动:", "被动:", "激活:" };

	public static String getBR(String str) {
		if (str != null && str.length() > 0) {
			return "<br>" + str;
		}
		return "";
	}

	public static String getColorFont(String str, boolean isbig) {
		String before = "";
		String after = "";
		if (isbig) {
			before = "<big>";
			after = "</big>";
		}
		return before + HtmlFontPre + str + HtmlEnd + after;
	}

	public static String getColorChengFont(String str, boolean isSmall) {
		String before = "";
		String after = "";
		if (isSmall) {
			before = "<small>";
			after = "</small>";
		}
		return before + HtmlFontPreCheng + str + HtmlEnd + after;
	}

	/**
	 * 自定义色彩
	 */
	public static String getColorHtml(String str, String color, int level) {
		// The sign of level picks big or small and its size the nesting depth. Level -2 gives
		// "<small><small><font …>x</font></small></small>"; level 0 adds no tags.
		String result = "<font color=\"" + color + "\">" + str + HtmlEnd;
		String be = "";
		String af = "";
		String size = "";
		if (level > 0) {
			size = "big";
		} else {
			size = "small";
		}
		if (level == 0) {
			size = "";
		}
		for (int i = 0; i < Math.abs(level); i++) {
			be += "<" + size + ">";
			af += "</" + size + ">";
		}
		result = be + result + af;
		return result;
	}

	public static String getTextHtmlFormat(String txt, int color, int level) {
		String result = "<font color=\"#" + color + "\">" + txt + "</font>";
		// Each pass wraps the previous result, so positive levels nest <big> and negative levels
		// nest <small>; for any one level only one of the two loops runs.
		for (int i = 0; i < level; i++) {
			result = "<big>" + result + "</big>";
		}
		for (int i = 0; i > level; i--) {
			result = "<small>" + result + "</small>";
		}
		return result;
	}

	public static String getTextHtmlFormat(String txt, String color, int level) {
		String result = "<font color=\"" + color + "\">" + txt + "</font>";
		for (int i = 0; i < level; i++) {
			result = "<big>" + result + "</big>";
		}
		for (int i = 0; i > level; i--) {
			result = "<small>" + result + "</small>";
		}
		return result;
	}

	public static String removeAllBlank(String inString) {
		return inString.replaceAll("\\s*|\t|\r|\n", "");
	}

	public static String removeAllHTML(String inString) {
		return inString.replaceAll("<[^>]*>", "");
	}

	public static String removeSpecial(String inString) {
		// Only named entities are removed, e.g. "&nbsp;"; numeric ones such as "&#160;" stay
		// because the pattern allows letters only.
		return inString.replaceAll("&[A-Za-z]+;", "");
	}

	public static Pattern patternNumber;

	public static String formatText(String txtIn) {
		// The number marker is [blue] for the whole text as soon as the key also listed in
		// formatKeys appears anywhere in it.
		String color = "[cheng]";
		if (txtIn.contains("魔法伤害")) {
			color = "[blue]";
		}
		long begin = 0;
		if (ConfigHelper.isDebug()) {
			begin = SystemClock.currentThreadTimeMillis();
		}
		if (patternNumber == null) {
			patternNumber = Pattern.compile("(-?\\d+\\.?\\d*%*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		}
		Matcher m = patternNumber.matcher(txtIn);
		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String content = m.group();
			MLOG.i(TAG, "formatText pattern" + content);
			// A match holds only digits, '.', '-' and '%', so appendReplacement meets no '$' or
			// '\'. For "deals 50% and -1.5" the result is "deals [cheng]50%[end] and
			// [cheng]-1.5[end]".
			m.appendReplacement(result, color + content + "[end]");
		}
		m.appendTail(result);
		int nLen = formatKeys.length;
		for (int i = 0; i < nLen; i++) {
			String txtTmp = formatKeys[i];
			boolean isCheng = txtTmp.contains("[cheng]");
			if (isCheng) {
				txtTmp = txtTmp.replace("[cheng]", "");
			}
			// Keys are checked in array order after the numbers are wrapped, and a key that is
			// found is replaced at every place it occurs.
			if (result.indexOf(txtTmp) >= 0) {
				String prefix = isCheng ? "[cheng]" : "[blue]";
				result = new StringBuffer(result.toString().replace(txtTmp, prefix + txtTmp + "[end]"));
			}
		}
		if (ConfigHelper.isDebug()) {
			long end = SystemClock.currentThreadTimeMillis();
			MLOG.d(TAG, "formatText cost" + (end - begin) + " " + result);
		}
		return result.toString();
	}

	/**
	 * 替换所有的in中的s为t
	 * 
	 */
	public static void replace(StringBuffer in, String s, String t) {
		// Works on the caller's buffer in place; StringBuffer.replace returns that same buffer.
		// Replacing "a" with "aa" in "ab": index 0 gives "aab", the search resumes at 2, finds
		// nothing and stops.
		int index = in.indexOf(s);
		int length = s.length();
		// The search goes on after the inserted t, over the buffer as it grows.
		while (index >= 0 && index < in.length()) {
			in = in.replace(index, index + length, t);
			index += t.length();
			index = in.indexOf(s, index);
		}
	}

	/**
	 * 主要是给数字和%加颜色
	 */
	public static String formatNumber(String txt) {
		MLOG.i(TAG, "formatNumber : " + txt);
		txt = formatText(txt);
		// formatText never adds [green], so that swap only affects markers already present in the
		// input.
		txt = txt.replace("[cheng]", HtmlFontPreCheng);
		txt = txt.replace("[blue]", HtmlFontPre);
		txt = txt.replace("[green]", HtmlFontPreGreen);
		txt = txt.replace("[end]", HtmlEnd);
		return txt;
	}

	public static String formatColor(String txt) {
		txt = txt.replace("[cheng]", HtmlFontPreCheng);
		txt = txt.replace("[blue]", HtmlFontPre);
		txt = txt.replace("[green]", HtmlFontPreGreen);
		txt = txt.replace("[end]", HtmlEnd);
		return txt;
	}

}
