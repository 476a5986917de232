package com.velvono.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. saveKey only stages a value in the editor held by
 * the instance; nothing is written until commit().
 */
public class ConfigHelper {
	private static final String TAG = "ConfigHelper";
	private static final String PREFS_NAME = "config";
	private static final String KEY_FULL_SCREEN = "full_screen";
	private static final String KEY_VIP = "vip";
	private static final String ANZHI_CHANNEL = "anzhi";
	/** Developer switch for the extra debug output and tools; off in the shipped app. */
	private static final boolean DEBUG = false;

	private static ConfigHelper mInstance;

	private Context mContext;
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;

	private ConfigHelper(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// One editor lasts as long as the instance, so every value staged with saveKey is written
		// by the next commit, including the one that setFullScreen does.
		mEditor = mPrefs.edit();
	}

	/**
	 * One instance per application; it is made again only when the application context changes.
	 */
	public static synchronized ConfigHelper GetInstance(Context context) {
		// The application context keeps an activity from being held by the static instance.
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// A new instance brings a new editor, and values staged in the old one but not committed
		// are dropped.
		if (mInstance == null || mInstance.mContext != app) {
			mInstance = new ConfigHelper(app);
		}
		return mInstance;
	}

	/**
	 * "" when the key was never saved.
	 */
	public String loadKey(String key) {
		return loadKey(key, "");
	}

	public String loadKey(String key, String def) {
		return mPrefs.getString(key, def);
	}

	/**
	 * -1 when the key is absent or does not hold a whole number.
	 */
	public int loadNumberKey(String key) {
		return Utils.parseInt(loadKey(key), -1);
	}

	public void saveKey(String key, String value) {
		mEditor.putString(key, value);
	}

	public boolean commit() {
		// commit writes on the calling thread and returns false when the write fails.
		return mEditor.commit();
	}

	public boolean isFullScreen() {
		// Anything but "1", a key never saved included, counts as off.
		return loadKey(KEY_FULL_SCREEN).equals("1");
	}

	public void setFullScreen(boolean fullScreen) {
		saveKey(KEY_FULL_SCREEN, fullScreen ? "1" : "0");
		commit();
	}

	/**
	 * A switch is stored as "1" (on) or "0" (off); def is used until it is first flipped.
	 */
	public boolean isSwitchEnable(String key, boolean def) {
		String value = loadKey(key);
		if (value.length() == 0) {
			return def;
		}
		return value.equals("1");
	}

	/**
	 * Stores the opposite of the current state and saves it.
	 */
	public void onSwitchClick(String key, boolean current) {
		// E.g. current true stores "0".
		saveKey(key, current ? "0" : "1");
		commit();
	}

	/**
	 * The ad-free state. Only reads the saved flag; the app has no way to set it.
	 */
	public static boolean isVIP(Context context) {
		return GetInstance(context).loadKey(KEY_VIP).equals("1");
	}

	/**
	 * True when the app's channel (the UMENG_CHANNEL meta-data) is the Anzhi market.
	 */
	public static boolean isAnzhi(Context context) {
		String channel = ManifestMetaData.getString(context, "UMENG_CHANNEL");
		// Called on the constant, so a null channel gives false rather than throwing.
		return ANZHI_CHANNEL.equalsIgnoreCase(channel);
	}

	public static boolean isDebug() {
		return DEBUG;
	}

	/**
	 * Added to the end of every text the app shares, so it names the app.
	 */
	public static String getShareTxt(Context context) {
		// Starts with a space so it can follow the shared text directly.
		return " (来自安卓应用\"" + Utils.getAppName(context) + "\")";
	}

	/**
	 * Shows the version key (version name and channel) of this build.
	 */
	public static void ShowKey(Activity activity) {
		String key = Utils.getVersionID(activity);
		MLOG.i(TAG, "ShowKey " + key);
		Utils.ToastShow(activity, Utils.getAppName(activity) + " v" + key);
	}
}
