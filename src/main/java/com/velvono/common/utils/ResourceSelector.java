/*
 * Resolves drawables, strings, colours and raw streams by name against a selected skin, falling
 * back to this app's own resources. All state is static and shared by the single instance.
 * getInstance re-reads skin_used through ConfigHelper on every call, and chooseResource then picks
 * either an sdcard skin folder or an installed package's Resources. Lookups try the sdcard folder
 * (drawables, strings, colours only), then mResSelected, then mDefaultRes. chooseResourceByPkgName
 * switches package without touching the preference.
 */
package com.velvono.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

public class ResourceSelector {

	private static String TAG = "ResourceSelector";

	public static final String PACKET_DEFAULT = "com.velvono.draglocker";
	/**
	 * 偏好中skin_used字段的key，表示正在使用的皮肤路径
	 */
	public static final String SKIN_USED = "skin_used";
	/**
	 * 皮肤包外的路径的前缀，如/mnt/sdcard
	 */
	public static final String TYPE_SDCARD = "sdcard";

	private static Context mContext;

	private static ResourceSelector mInstance = null;
	private static Resources mDefaultRes = null;
	private static Resources mResSelected = null;
	// 皮肤包存放路径在用skin_used中的路径。
	private static String mPandaThemePath = null;
	// 当前皮肤包名称
	private static String mPkgName = null;
	// 当前皮肤包的类型，如果够判断是否在sdcard内的所有其他皮肤
	private static String mPkgType = null;

	// 默认皮肤包名称
	private static String mDefaultPkgName = null;
	/**
	 * Cached text of the sdcard skin's xml file, read by getStringFromXmlInSDCard and cleared by
	 * chooseResource when the skin folder changes.
	 */
	String mXml = null;

	public static ResourceSelector getInstance(Context context) {
		// Created on first call; only that first call's context supplies mContext, and every call
		// reloads the skin choice.
		if (mInstance == null) {
			mInstance = new ResourceSelector(context);
		}
		// 在此load最新设置数据
		mInstance.chooseResource();
		return mInstance;
	}

	public void chooseResource() {
		mPkgName = ConfigHelper.GetInstance(mContext).loadKey(SKIN_USED);
		// A folder path (package names never start with '/') is an sdcard skin.
		mPkgType = mPkgName.startsWith("/") ? TYPE_SDCARD : null;
		// 如果路径在sdcard的路径下
		if (isTypeSDCard()) {
			// mXml is cleared only when the folder differs from the last one, so repeated
			// getInstance calls keep the cached XML. mResSelected is not changed on this path and
			// keeps whatever package was chosen before.
			if (!(mPkgName + "/screenlock/").equals(mPandaThemePath)) {
				mXml = null;
			}
			mPandaThemePath = mPkgName + "/screenlock/";
		} else {
			// An empty preference selects this app's own package.
			if (mPkgName == null || mPkgName.length() == 0) {
				mPkgName = mContext.getPackageName();
			}
			try {
				PackageManager pm = mContext.getPackageManager();
				mResSelected = pm.getResourcesForApplication(mPkgName);
			} catch (PackageManager.NameNotFoundException e) {
				// An unknown package falls back to this app's name and default resources, so later
				// lookups never hit a stale package.
				e.printStackTrace();
				mPkgName = mContext.getPackageName();
				mResSelected = mDefaultRes;
			}
		}
	}

	/**
	 * Tries sdcard files (png, .9.png, jpg), then the selected package, then the default package;
	 * null only for an empty name or when all three miss.
	 */
	public Drawable getDrawable(String strRes) {
		Drawable result = null;
		if (strRes == null || strRes.length() == 0) {
			return result;
		}
		if (isTypeSDCard()) {
			result = getDrawableSDCard(strRes);
			if (result != null) {
				return result;
			}
		}
		if (mResSelected != null) {
			// The full "pkg:drawable/name" form is passed with null type and package; 0 means not
			// found.
			int indentify = mResSelected.getIdentifier(mPkgName + ":drawable/" + strRes, null, null);
			if (indentify != 0) {
				return mResSelected.getDrawable(indentify);
			}
		}
		int indentify = mDefaultRes.getIdentifier(mDefaultPkgName + ":drawable/" + strRes, null, null);
		if (indentify == 0) {
			Log.e(TAG, "getDrawable no exist : " + strRes);
			return result;
		}
		result = mDefaultRes.getDrawable(indentify);
		return result;
	}

	/**
	 * 直接拿默认包中的资源
	 * 
	 * @param strRes
	 * @return
	 */
	public Drawable getDefDrawable(String strRes) {
		Drawable result = null;
		if (strRes == null || strRes.length() == 0) {
			return result;
		}
		int indentify = mDefaultRes.getIdentifier(mDefaultPkgName + ":drawable/" + strRes, null, null);
		if (indentify == 0) {
			Log.e(TAG, "getDrawable no exist : " + strRes);
			return result;
		}
		result = mDefaultRes.getDrawable(indentify);
		return result;
	}

	// 是否存在
	public boolean isExitRes(String strRes) {
		// Only the selected package is checked, never the sdcard folder or the default fallback.
		boolean isExit = false;
		if (strRes == null || strRes.length() == 0) {
			return isExit;
		}
		// 这里sdcard中不判断
		if (mResSelected != null) {
			int indentify = mResSelected.getIdentifier(mPkgName + ":drawable/" + strRes, null, null);
			if (indentify != 0) {
				isExit = true;
			}
		}
		return isExit;
	}

	public String getString(String strRes) {
		String result = null;
		if (strRes == null || strRes.length() == 0) {
			return result;
		}
		// In sdcard mode the selected package is skipped and a miss goes straight to the default
		// package. The result is null only for an empty name; an unresolved name gives "".
		if (isTypeSDCard()) {
			result = getStringFromXmlInSDCard(strRes);
			if (result != null && result.length() > 0) {
				return result;
			}
		} else if (mResSelected != null) {
			int indentify = mResSelected.getIdentifier(mPkgName + ":string/" + strRes, null, null);
			if (indentify != 0) {
				return mResSelected.getString(indentify);
			}
		}
		int indentify = mDefaultRes.getIdentifier(mDefaultPkgName + ":string/" + strRes, null, null);
		if (indentify == 0) {
			return "";
		}
		result = mDefaultRes.getString(indentify);
		return result;
	}

	public boolean isDefaultRes() {
		// Compares with PACKET_DEFAULT, not with mDefaultPkgName.
		return mPkgName.equals(PACKET_DEFAULT);
	}

	public int getColor(String strRes) {
		int result = Color.TRANSPARENT;
		if (strRes == null || strRes.length() == 0) {
			return result;
		}
		// The XML text goes to Color.parseColor, which throws IllegalArgumentException on text it
		// cannot parse.
		if (isTypeSDCard()) {
			String color = getStringFromXmlInSDCard(strRes);
			if (color != null && color.length() > 0) {
				return Color.parseColor(color);
			}
		} else if (mResSelected != null) {
			int indentify = mResSelected.getIdentifier(mPkgName + ":color/" + strRes, null, null);

			if (indentify != 0) {
				return mResSelected.getColor(indentify);
			}
		}
		int indentify = mDefaultRes.getIdentifier(mDefaultPkgName + ":color/" + strRes, null, null);
		if (indentify != 0) {
			result = mDefaultRes.getColor(indentify);
		}
		return result;
	}

	public InputStream getRaw(String strRes) {
		InputStream result = null;
		if (strRes == null || strRes.length() == 0) {
			return result;
		}
		// No sdcard step here. The caller gets an open stream and must close it; null means the
		// name is in neither package.
		if (mResSelected != null) {
			int indentify = mResSelected.getIdentifier(mPkgName + ":raw/" + strRes, null, null);
			if (indentify != 0) {
				return mResSelected.openRawResource(indentify);
			}
		}
		int indentify = mDefaultRes.getIdentifier(mDefaultPkgName + ":raw/" + strRes, null, null);
		if (indentify != 0) {
			result = mDefaultRes.openRawResource(indentify);
		}
		return result;
	}

	public void chooseResourceByPkgName(String strName) {
		// Null selects this app's own package, the default skin.
		if (strName == null) {
			strName = mContext.getPackageName();
		}
		try {
			PackageManager pm = mContext.getPackageManager();
			mResSelected = pm.getResourcesForApplication(strName);
			mPkgName = strName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			mPkgName = mContext.getPackageName();
			mResSelected = mDefaultRes;
		}
	}

	public Resources getCurrentRes() {
		return mResSelected == null ? mDefaultRes : mResSelected;
	}

	/**
	 * Does not look the name up in the default package; the caller's id is returned when
	 * mResSelected is null or lacks the name.
	 */
	public int getCurrentDrawableResID(String strRes, int nDefaultResID) {
		if (mResSelected != null) {
			int indentify = mResSelected.getIdentifier(mPkgName + ":drawable/" + strRes, null, null);

			if (indentify != 0) {
				return indentify;
			}
		}
		return nDefaultResID;
	}

	public String getCurrentPkgName() {
		return mPkgName;
	}

	public Drawable getDrawable(String strRes, int resID) {
		Drawable result = null;
		// An empty name skips all lookups and loads resID from the default resources.
		if (strRes == null || "".equals(strRes)) {
			Log.e(TAG, "parameter null");
			result = mDefaultRes.getDrawable(resID);
			return result;
		}
		if (isTypeSDCard()) {// 如果sdcard下找到 就返回
			result = getDrawableSDCard(strRes);
			if (result != null) {
				return result;
			}
		}
		if (mResSelected != null) {
			int indentify = mResSelected.getIdentifier(mPkgName + ":drawable/" + strRes, null, null);
			if (indentify != 0) {
				return mResSelected.getDrawable(indentify);
			}
		}
		// This fallback is by the caller's id, not by name.
		return mDefaultRes.getDrawable(resID);
	}

	private ResourceSelector(Context context) {
		// Stores the application context so the static field does not hold on to an Activity.
		mContext = context.getApplicationContext();
		mDefaultRes = mContext.getResources();
		mDefaultPkgName = mContext.getPackageName();
		// Until chooseResource runs, lookups use this app's own package.
		mPkgName = mDefaultPkgName;
	}

	public boolean isTypeSDCard() {
		// mPkgType is set only by chooseResource.
		return mPkgType != null && mPkgType.length() != 0;
	}

	private Drawable getDrawableSDCard(String strRes) {
		Drawable result = BitmapToolkit.getDrawableFromFile(mPandaThemePath + "/" + strRes + ".png");
		if (result == null) {
			result = BitmapToolkit.getDrawableFromFile(mPandaThemePath + "/" + strRes + ".9.png");
		}
		if (result == null) {
			result = BitmapToolkit.getDrawableFromFile(mPandaThemePath + "/" + strRes + ".jpg");
		}
		return result;
	}

	/**
	 * Returns the text between the first "<strRes>" and the first "</strRes>", with no trimming or
	 * unescaping. With mXml "<a>x</a>" and strRes "a", start is 0+3=3 and end is 4, giving "x". A
	 * missing end tag makes end -1, so "" is returned.
	 */
	private String getStringFromXmlInSDCard(String strRes) {
		String result = null;
		if (mXml == null) {
			// The file is read once per skin folder and cached in mXml. If it is missing, nothing
			// is cached and the file is read again on every call.
			byte[] data = BitmapToolkit.getBytesFromFile(mPandaThemePath + "91zns_other_theme_res.xml");
			if (data == null) {
				result = "";
				return result;
			}
			mXml = new String(data);
		}
		String strStart = "<xxx>";
		strStart = strStart.replace("xxx", strRes);
		String strEnd = "</xxx>";
		strEnd = strEnd.replace("xxx", strRes);
		int start = mXml.indexOf(strStart) + strStart.length();
		int end = mXml.indexOf(strEnd);
		if (start > end || start == -1 || end == -1) {
			return "";
		}
		result = mXml.substring(start, end);
		return result;
	}
}
