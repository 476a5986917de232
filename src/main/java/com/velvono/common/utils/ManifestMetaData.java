package com.velvono.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data entries from the manifest; every reader gives null when the
 * entry is absent or cannot be read.
 */
public class ManifestMetaData {

	private ManifestMetaData() {
	}

	private static Bundle getMetaData(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data entries.
			return ai.metaData;
		} catch (Exception e) {
			MLOG.e("ManifestMetaData", e.toString());
		}
		return null;
	}

	/**
	 * A value written as text; null when absent or when the manifest holds it as a number.
	 */
	public static String getString(Context context, String key) {
		Bundle data = getMetaData(context);
		if (data == null) {
			return null;
		}
		// Bundle.getString gives null when the value is there but is not a String.
		return data.getString(key);
	}

	/**
	 * A value that the manifest holds as a number (aapt keeps digits-only values as numbers), given
	 * back as text; null when absent.
	 */
	public static String readNumber(Context context, String key) {
		Bundle data = getMetaData(context);
		if (data == null) {
			return null;
		}
		Object value = data.get(key);
		if (value == null) {
			return null;
		}
		// E.g. android:value="12345", stored as an Integer, comes back as "12345"; a boolean value
		// comes back as "true".
		return String.valueOf(value);
	}
}
