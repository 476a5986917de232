/*
 * Static helpers for an Android app that reach system services, open other apps and screens, load
 * images and text from assets or the network, format values and set up views. Most methods are
 * independent and work on the Context passed in. A few keep process-wide state in static fields:
 * the cached version id, the last display size, the clipboard service and one wake lock. The
 * largest path is initApps. It reads a JSON list from the remote configure store and inflates one
 * row per entry. It then loads each icon on a background task and shows it on the UI thread.
 * Clicks open a web page, a market page or a choice dialog.
 */
package com.velvono.common.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvono.common.R;
import com.velvono.common.wallpapers.AdListActivity;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Row types for initApps. They pick the item layout, how the icon is sized and what a click
     * does.
     */
    public static final int TYPE_APPS = 0;
    public static final int TYPE_TAOBAO_BANNER = 1;
    public static final int TYPE_TAOBAO_RECT = 2;

    /**
     * True from API level 8 upward.
     */
    public static boolean isDevicePolicyManagerEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * True from API level 14 upward.
     */
    public static boolean isAbove4() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static void ToastShow(Context c, String t) {
        Toast toast = Toast.makeText(c, t, Toast.LENGTH_SHORT);
        // Tints the toast's own view, so every toast from this helper has the same themed
        // background.
        toast.getView().setBackgroundColor(c.getResources().getColor(R.color.txt_blue_alpha));
        toast.show();
    }

    public static String getVersion(Context context) {
        // Stays empty when the package lookup throws, so callers get "" rather than an exception.
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * Filled on the first getVersionID call and reused for the rest of the process.
     */
    private static String versionID = null;
    public static final String DEBUG_VERSION_KEY = "debug";

    public static String getStr(Context c, int id) {
        return c.getResources().getString(id);
    }

    public static String getAppName(Context context) {
        return context.getResources().getString(R.string.app_name);
    }

    /**
     * Builds the version name plus the channel key once. For example, version "1.2" with no
     * channel metadata gives "1.2.debug", and every later call returns that same string.
     */
    public static String getVersionID(Context c) {
        if (versionID == null) {
            versionID = getVersion(c);
            String key = getVersionKey(c);
            // getVersionKey never returns empty, so a dot and a key are always appended.
            if (key != null && key.length() > 0)
                versionID += ("." + key);
        }
        MLOG.i(TAG, "getVersionID=" + versionID);
        return versionID;
    }

    /**
     * Reads the channel from manifest meta-data and falls back to DEBUG_VERSION_KEY when it is
     * absent or empty.
     */
    public static String getVersionKey(Context c) {
        String key = ManifestMetaData.getString(c, "UMENG_CHANNEL");
        if (key == null || key.length() == 0)
            key = DEBUG_VERSION_KEY;
        return key;
    }

    public static void starInMarket(Context context) {
        String pname = context.getApplicationInfo().packageName;
        Intent mMarketintent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + pname));
        // Starts the market view only when some activity resolves the intent; otherwise a toast
        // reports that no market app was found.
        if (isExistIntent(context, mMarketintent)) {
            context.startActivity(mMarketintent);
            return;
        }

        ToastShow(context, "未找到合适的市场软件");
    }

    /**
     * Same as the overload above, but for any given package name. goWeb uses it for ad URLs that
     * are neither web nor in-app links.
     */
    public static void starInMarket(Context context, String pname) {

        Intent mMarketintent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + pname));
        if (isExistIntent(context, mMarketintent)) {
            context.startActivity(mMarketintent);
            return;
        }

        ToastShow(context, "未找到合适的市场软件");
    }

    /**
     * Returns "" without a Wi-Fi service. When the Wi-Fi info has no MAC, it returns the telephony
     * device id instead, so the result is not always a MAC.
     */
    public static String getLocalMacAddress(Context context) {

        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        String mac;
        if (wifi == null)
            mac = "";
        else {
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
            if (mac == null) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                mac = mTelephonyMgr.getDeviceId();
            }
        }
        return mac;
    }

    public static String getIMEINumber(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getDeviceId();
    }

    /**
     * Opens the package installer on the file when it exists. NEW_TASK lets this start from a
     * non-Activity context. Returns false and does nothing when the file is absent.
     */
    public static boolean installFile(String filepath, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        File file = new File(filepath);
        boolean isExit = false;
        if (file.exists()) {
            isExit = true;
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
        return isExit;
    }

    /**
     * Reports whether the package is installed. The lookup's NameNotFoundException is the only
     * signal for false.
     */
    public static boolean isPacketExit(Context context, String packet) {
        boolean isPacketExit = true;
        try {
            context.getPackageManager().getPackageInfo(packet,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isPacketExit = false;
        }
        return isPacketExit;
    }

    /**
     * True when at least one activity can handle the intent. Callers check this before
     * startActivity so it cannot fail with no handler.
     */
    public static boolean isExistIntent(Context context, Intent i) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> info = packageManager.queryIntentActivities(i,
                PackageManager.GET_SHARED_LIBRARY_FILES);
        if (info.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns the first resolving package whose name contains ".android.", or null when none does
     * or the lookup throws.
     */
    public static String getSystemIntent(Context context, Intent i) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> infos = packageManager.queryIntentActivities(i,
                    PackageManager.GET_SHARED_LIBRARY_FILES);
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    String pname = info.activityInfo.packageName;
                    if (pname.contains(".android.")) {
                        return pname;
                    }
                }
            }
            return null;

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Captures the activity's content view, not the whole screen including the status bar.
     */
    public static String takeScreenShot(Activity act, String name) {
        return takeScreenShot(act, act.findViewById(android.R.id.content), name);
    }

    public static String takeScreenShot(Context ctx, View view, String name) {
        // The drawing cache must be enabled and built before getDrawingCache returns a bitmap. A
        // null result here means capture failed.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap contentBmp = view.getDrawingCache();
        if (contentBmp == null) {
            ToastShow(ctx, "截图失败");
            return null;
        }
        // Adds the current time in milliseconds, so "shot" at 1000 becomes "shot1000.jpg" and
        // repeated shots don't overwrite each other.
        name += (System.currentTimeMillis() + ".jpg");
        BitmapToolkit.saveBitmap(contentBmp, BitmapToolkit.DIR_DEFAULT + "ScreenShot/",
                name);
        // The returned path is the directory plus file name used for saving, so callers can open
        // the image that was just written.
        name = BitmapToolkit.DIR_DEFAULT + "ScreenShot/" + name;
        return name;
    }

    /**
     * True when the bitmap is there and not recycled, so it can be drawn.
     */
    public static boolean isReadyBmp(Bitmap bmp) {
        return bmp != null && !bmp.isRecycled();
    }

    public static Bitmap loadBitmap(String url, String suff, Context context) {
        return loadBitmap(url, suff, "", context);
    }

    /**
     * Looks in the APK assets first, under dir when dir is non-empty, and only then goes to the
     * network or local cache. BitmapToolkit derives the file name from the url and suff plus the
     * type. For suff ".runes" the type is ".png"; for anything else it is ".jpg".
     */
    public static Bitmap loadBitmap(String url, String suff, String dir,
            Context context) {
        Bitmap bmp = null;
        // A null url or context returns null before any lookup.
        if (url == null || context == null)
            return bmp;
        MLOG.i(TAG, "loadBitmap  suff:" + suff + " url:" + url);
        String type = ".jpg";
        if (suff.equals(".runes"))
            type = ".png";
        BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, url,
                "", suff + type);
        if (dir != null && dir.length() > 0)
            bmp = BitmapToolkit.getBitmapFromAssert(context, dir + "/"
                    + bt.getFileName());
        else
            bmp = BitmapToolkit.getBitmapFromAssert(context, bt.getFileName());
        if (bmp == null) {
            MLOG.i(TAG, "NO IN ASSERT " + url);
            bmp = bt.loadBitmapNetOrLocal();
        }
        return bmp;
    }

    public static Drawable loadDrawable(String url, String suff, Context context) {
        return loadDrawable(url, suff, "", context);
    }

    /**
     * Like loadBitmap, but a miss in assets downloads the file only when it is not already on disk
     * and then decodes it from that file.
     */
    public static Drawable loadDrawable(String url, String suff, String dir,
            Context context) {
        Drawable bmp = null;
        if (url == null || context == null)
            return bmp;
        MLOG.i(TAG, "loadBitmap  suff:" + suff + " url:" + url);
        String type = ".jpg";
        if (suff.equals(".runes"))
            type = ".png";
        BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, url,
                "", suff + type);
        if (dir != null && dir.length() > 0)
            bmp = BitmapToolkit.getDrawableFromAsserts(context, dir + "/"
                    + bt.getFileName());
        else
            bmp = BitmapToolkit.getDrawableFromAsserts(context,
                    bt.getFileName());
        if (bmp == null) {
            MLOG.i(TAG, "NO IN ASSERT " + url);
            if (!bt.isExist())
                bt.downloadToFile();
            bmp = BitmapToolkit.getDrawableFromFile(bt.getAbsolutePath());
        }
        return bmp;
    }

    /**
     * Same name rule as loadBitmap, but only the assets root is searched and the raw bytes are
     * returned.
     */
    public static byte[] loadBytes(String url, String suff, Context context) {
        MLOG.i(TAG, "loadBitmap  suff:" + suff + " url:" + url);
        String type = ".jpg";
        if (suff.equals(".runes"))
            type = ".png";
        BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, url,
                "", suff + type);
        byte[] bytes = BitmapToolkit.getByteArrayFromAsserts(context,
                bt.getFileName());
        if (bytes == null) {
            MLOG.i(TAG, "NO IN ASSERT " + url);
            bytes = bt.loadBytesNetOrLocal();
        }
        return bytes;
    }

    /**
     * Holds the last size that getDisplayRect read. It is rewritten on each call and shared across
     * all callers.
     */
    private static Rect mDisplayRect = null;

    /**
     * Refreshes the size first, so the field is never stale here. On a 720x1280 screen this
     * returns 1280.
     */
    public static int GetDisplayRectMaxSide(Context context) {
        getDisplayRect(context);
        return mDisplayRect.height() > mDisplayRect.width() ? mDisplayRect
                .height() : mDisplayRect.width();
    }

    /**
     * Refreshes first as well. On a 720x1280 screen this returns 720.
     */
    public static int GetDisplayRectMinSide(Context context) {
        getDisplayRect(context);
        return mDisplayRect.height() < mDisplayRect.width() ? mDisplayRect
                .height() : mDisplayRect.width();
    }

    /**
     * Reads the current metrics, which follow the orientation, so width and height swap on
     * rotation.
     */
    public static Rect getDisplayRect(Context context) {

        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        int h = displayMetrics.heightPixels;
        int w = displayMetrics.widthPixels;
        mDisplayRect = new Rect(0, 0, w, h);
        return mDisplayRect;
    }

    /**
     * Decodes the asset bytes as GB2312. Any exception leaves the empty string as the result.
     */
    public static String getStringFromAssertAnsi(Context mContext, String filename) {
        String str = "";
        try {
            str = new String(BitmapToolkit.getByteArrayFromAsserts(mContext, filename), "GB2312");
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Decodes with the platform default charset, which on Android is UTF-8. Any exception leaves
     * "".
     */
    public static String getStringFromAssertUTF(Context mContext, String filename) {
        String str = "";
        try {
            str = new String(BitmapToolkit.getByteArrayFromAsserts(mContext, filename));
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * The clipboard service, fetched from the first context passed to copyToClipboard and reused
     * after that.
     */
    private static ClipboardManager CMB;

    /**
     * Puts str on the clipboard and shows msg as a toast so the user knows it was copied.
     */
    public static void copyToClipboard(Context context, String str, String msg) {
        if (CMB == null) {
            CMB = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }
        CMB.setText(str);
        ToastShow(context, msg);
    }

    /**
     * Hex colors parsed with Color.parseColor. The eight-digit form includes alpha.
     */
    public static String aboutFontColor = "#aaffffff";
    public static String appsFontColor = "#666666";

    /**
     * Uses the default text color and shows every entry.
     */
    public static void initMyApps(Activity activity, ViewGroup viewGroup) {
        initMyApps(activity, viewGroup, appsFontColor);
    }

    /**
     * Recycles every live bitmap and empties the vector; called on the UI thread. Icons still
     * loading in the background may be added after this and will not be recycled.
     */
    public static void recycleADBmps(Vector<Bitmap> mBmps) {
        if (mBmps != null) {
            for (Bitmap bmp : mBmps) {
                if (bmp != null && !bmp.isRecycled())
                    bmp.recycle();
            }
            MLOG.i(TAG, "recycle ad bmps = " + mBmps.size());
            mBmps.removeAllElements();
        }
    }

    /**
     * Plain app list, no row cap. The returned bitmap vector is dropped, so these icons are never
     * passed to recycleADBmps.
     */
    public static void initMyApps(Activity activity, ViewGroup viewGroup,
            String color) {
        initApps(activity, viewGroup, "my_apps", color,TYPE_APPS,-1);
    }

    /**
     * Banner rows from the "my_apps_banner" key with no cap.
     */
    public static Vector<Bitmap>  initTAOBAOS(Activity activity,
            ViewGroup viewGroup) {
        return initApps(activity, viewGroup, "my_apps_banner", appsFontColor,TYPE_TAOBAO_BANNER,-1);
    }
    /**
     * A single square row read from the given configure key.
     */
    public static Vector<Bitmap>  initRect(Activity activity,
            ViewGroup viewGroup,String key) {
        return initApps(activity, viewGroup, key, appsFontColor,TYPE_TAOBAO_RECT,1);
    }


    /**
     * One banner row. Because showcount is 1, a click opens AdListActivity instead of the purchase
     * choice.
     */
    public static Vector<Bitmap>  initTAOBAOTopAD(Activity activity,
            ViewGroup viewGroup) {
        return initApps(activity, viewGroup, "my_apps_banner", appsFontColor,TYPE_TAOBAO_BANNER,1);
    }

    /**
     * Builds the ad or app list from the remote configure entry named umengTitle and adds it to
     * viewGroup. Returns the vector that fills with the icons as they are shown, so the caller
     * can pass it to recycleADBmps later, on the UI thread. The vector may still be filling after
     * this returns. showcount caps the rows; -1 never equals an index, so every entry is shown.
     */
    public static Vector<Bitmap> initApps(final Activity activity, ViewGroup viewGroup, String umengTitle,
            String color , final int adType,final int showcount) {
        final Vector<Bitmap> mBmps = new Vector<Bitmap>();
        // Stays hidden until the configure text parses as a JSON array. An empty or malformed
        // entry leaves the container gone and returns the empty vector.
        viewGroup.setVisibility(View.GONE);
        String apps = UMengUtil.loadUmConfigure(activity, umengTitle);
        if (apps.length() == 0)
            return mBmps;
        JSONArray appsJson = null;
        try {
            appsJson = new JSONArray(apps);
        } catch (Exception e) {
        }
        if (appsJson == null)
            return mBmps;
        viewGroup.setVisibility(View.VISIBLE);
        ViewGroup vg = (ViewGroup) LayoutInflater.from(activity).inflate(
                R.layout.app_ad_contain, null);
        // showcount 1 overrides this background with ic_null, so a capped list gets that drawable
        // even for TYPE_APPS.
        if(adType == TYPE_APPS)
            vg.setBackgroundResource(R.color.transparent);
        if(showcount == 1)
            vg.setBackgroundResource(R.drawable.ic_null);

        int n = appsJson.length();
        for (int i = 0; i < n; i++) {
            // The cap counts raw indexes, including skipped entries. With showcount 1 and the
            // first entry skipped below, no row is added.
            if(i == showcount)
                break;
            JSONObject jobj = appsJson.optJSONObject(i);
            final String title=jobj.optString("title");
            final String icon=jobj.optString("icon");
            final String url=jobj.optString("url");
            final String qq=jobj.optString("qq");
            // Drops any entry whose url contains this app's own package name, so the app never
            // advertises itself.
            if (url.contains(activity.getApplicationInfo().packageName))
                continue;
            View view=null;
            switch (adType) {
                case TYPE_APPS:
                    view =  LayoutInflater.from(activity).inflate(R.layout.app_ad_item, null);
                    break;
                case TYPE_TAOBAO_BANNER:
                    view =  LayoutInflater.from(activity).inflate(R.layout.app_ad_item_banner, null);
                    break;
                case TYPE_TAOBAO_RECT:
                    view =  LayoutInflater.from(activity).inflate(R.layout.app_ad_item_rect, null);
                    break;
                default:
                    break;
            }
            vg.addView(view);
            TextView tv = (TextView) view.findViewById(R.id.txt_title);
            // The title is parsed as HTML, so tags in the configure text style it.
            tv.setText(Html.fromHtml(title));

            final ImageView image = (ImageView) view.findViewById(R.id.icon);
            if (color != null && color.length() > 0)
                tv.setTextColor(Color.parseColor(color));

            // An entry without an icon hides the image, but the row still shows its title.
            if (icon == null || icon.length() == 0)
                image.setVisibility(View.GONE);

            // Loads off the UI thread. The task is built with the icon URL, which MultiTaskMng
            // receives as its identity.
            MultiTaskMng.execute(new MultiTaskMng.IdentityTask(icon) {
                @Override
                public void run() {
                    BitmapToolkit bt  = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, icon,
                            "taobao_",".jpg");
                    // Checks the bundled "img/" asset under the "taobao_" prefixed name before the
                    // network or cache.
                    Bitmap bmp  = BitmapToolkit.getBitmapFromAssert(activity,"img/"+bt.getFileName());
                    if(bmp == null)
                        bmp = bt.loadBitmapNetOrLocal();
                    if (bmp == null)
                        return;
                    final Bitmap bmpTodis = bmp;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every shown bitmap is recorded so recycleADBmps can free it. It is
                            // recorded here, on the UI thread where recycleADBmps runs, so the
                            // vector never changes under its loop and no recycled bitmap is shown.
                            mBmps.add(bmpTodis);
                            switch (adType) {
                                case TYPE_APPS:
                                    image.setImageBitmap(bmpTodis);
                                    break;
                                case TYPE_TAOBAO_BANNER:
                                    if(bmpTodis != null){
                                        Rect r = getDisplayRect(activity);
                                        int w = r.width();
                                        // Scales the banner to the full screen width and keeps its
                                        // aspect ratio. A 640x100 bitmap on a 720-wide screen gets
                                        // 100*720/640 = 112 px height in integer math.
                                        int h = bmpTodis.getHeight()*w/bmpTodis.getWidth();
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                                        image.setLayoutParams(lp);
                                        image.setImageBitmap(bmpTodis);
                                    }
                                    break;
                                case TYPE_TAOBAO_RECT:
                                    // Square rows use a fixed side from the image_width dimension,
                                    // whatever the bitmap's own size.
                                    int rect = activity.getResources().getDimensionPixelSize(R.dimen.image_width);
                                    image.setLayoutParams(new FrameLayout.LayoutParams(rect,rect));
                                    image.setImageBitmap(bmpTodis);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });

            // Each row captures its own url and qq in final locals, so a click acts on its entry
            // only.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adType==TYPE_TAOBAO_BANNER || adType == TYPE_TAOBAO_RECT) {
                        // The capped top banner opens the full ad list instead of offering
                        // purchase options.
                        if( showcount==1&& adType==TYPE_TAOBAO_BANNER)
                            AdListActivity.viewActivity(activity,AdListActivity.class);
                        else{
                            // Two options: index 0 opens the shop link and index 1 copies the qq
                            // contact.
                            String[] keys = new String[] { "到淘宝网店购买.",
                                    "没淘宝? 请联系店主QQ"+qq+"购买.\n点击复制店主QQ(推荐:话费充值卡,银行卡付款)"  };
                            GridSelectActivity.showSelect(activity, new GridSelectActivity.onDoneListener() {

                                @Override
                                public void onDone(String value, int position) {
                                    switch (position) {
                                        case 0:
                                            goWeb(url,activity);
                                            break;
                                        case 1:
                                            Utils.copyToClipboard(activity, qq, "店主qq"+qq+"已复制到剪贴板");
                                            break;
                                        case 2:
                                            Utils.copyToClipboard(activity, qq, "店主qq"+qq+"已复制到剪贴板");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, keys, "欢迎光临小铺");
                        }
                    }else
                        goWeb(url,activity);
                }
            });
        }
        // The container is attached only after all rows are added, so viewGroup gets one child per
        // call.
        viewGroup.addView(vg);
        return mBmps;
    }

    static void goWeb(String url,Activity activity){
        if(url.contains("http://") || url.contains("https://")){
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            activity.startActivity(intent);
        }else if(url.contains("lol://"))
            WebViewActivity.viewMyApps(activity, url.replace("lol://", "http://"));
        else
            starInMarket(activity, url);
    }

    /**
     * Encodes key as GBK to match the enc=gbk parameter, then puts it in place of the "xxxx"
     * placeholder. If encoding throws, the raw key is inserted.
     */
    public static String getBaiKeUrl(String key) {
        try {
            key = URLEncoder.encode(key, "gbk");
        } catch (Exception e) {

        }
        String str = "http://baike.baidu.com/searchword/?word=xxxx&pic=1&sug=1&enc=gbk";
        str = str.replace("xxxx", key);
        return str;
    }


    /**
     * Starts false and is set by the IMSI prefix checks below. A null or empty IMSI stays false. A
     * prefix from the listed carrier codes gives true, and a "454" prefix gives false.
     */
    public static boolean isChina(Context context) {
        Boolean mIsChina = false;

        String imsi = getIMSI(context);
        if (imsi == null || imsi.length() == 0) {
            // 获取不到IMSI
            mIsChina = false;
        }
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                // 中国移动
                mIsChina = true;
            }
            if (imsi.startsWith("46001")) {
                // 中国联通
                mIsChina = true;
            }
            if (imsi.startsWith("46003")) {
                // 中国电信
                mIsChina = true;
            }
            if (imsi.startsWith("454")) {
                mIsChina = false;
            }
        }
        return mIsChina;
    }

    /** 获取SIM卡的IMSI码
     * IMSI由MCC、MNC、MSIN组成，其中MCC为移动国家代码，MNC为网络id。
     */
    public static String getIMSI(Context context) {
        // The subscriber id needs phone-state permission and can be null with no SIM. isChina
        // handles that null.
        TelephonyManager  ts = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return ts.getSubscriberId();
    }

    public static void Vibrator(Context context) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // A 10 ms pulse, used as brief tap feedback.
        vibrator.vibrate(10);

    }

    /**
     * Fills the "lat" and "log" placeholders with the integers. For example, 31 and 121 give
     * q=31,121.
     */
    public static void googleMapLocate(Context context, int latitude, int longitude) {
        String url = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=lat,log";
        url = url.replace("lat", String.valueOf(latitude)).replace("log", String.valueOf(longitude));
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    public static void googleMapLocate(Context context, String q) {
        String url = "http://ditu.google.cn/maps?q=" + q;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        intent.addFlags(0);
        // Pinned to the named maps component instead of letting the system choose a handler.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }
    /**
     * true hides the view with GONE. A null view is ignored.
     */
    public static  void setGone(View view,boolean v){
        if(view != null)
            view.setVisibility(v?View.GONE:View.VISIBLE);
    }
    /**
     * The inverse of setGone: true shows the view.
     */
    public static  void setVisible(View view,boolean v){
        if(view != null)
            view.setVisibility(v?View.VISIBLE:View.GONE);
    }
    /**
     * true uses INVISIBLE, so the view keeps its layout space. Unlike the two above, it has no
     * null check.
     */
    public static  void setInVisible(View view,boolean v){
        view.setVisibility(v?View.INVISIBLE:View.VISIBLE);
    }

    /**
     * The float is widened to double, so the exact binary value is rounded. 0.125f to 2 places
     * gives 0.13.
     */
    public static float floatFormat(float value ,int size){
        return new BigDecimal(value).setScale(size, BigDecimal.ROUND_HALF_UP).floatValue();
    }
    /**
     * Rounds half up to size decimals of the double's exact value, e.g. 2 places of 1.005 (stored
     * as 1.00499...) give 1.0.
     */
    public static double floatFormat(double value ,int size){
        return new BigDecimal(value).setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * Returns defaultValue for null, empty or non-numeric text such as "12a" or " 5", because
     * Integer.parseInt rejects spaces.
     */
    public static int parseInt(String str,int defaultValue){
        if(str == null || str.length() == 0 )
            return defaultValue;
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static void showSoftInput(Context c,EditText editTxt){
        // Focus must go to the field first so the input method attaches to it before being asked
        // to show.
        editTxt.requestFocus();
        InputMethodManager imm   = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTxt, 0);
    }

    public static void hideSoftInput(Context c,EditText editTxt){
        InputMethodManager imm   = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS does not hide a keyboard that was opened with SHOW_FORCED.
        imm.hideSoftInputFromWindow(editTxt.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * type is one of the RingtoneManager TYPE_ constants. A missing file only shows a toast.
     */
    public static void setSound(Context context,String path ,int type){
        File file = new File(path);
        if (!file.exists()) {
            ToastShow(context, "音乐文件不存在");
        } else {
            Uri uri = MediaStore.Audio.Media
                    .getContentUriForPath(path);
            boolean succeed = doSetSound(context,uri, path, type);
            // No media row has this path yet. One is inserted with just the DATA column and the
            // update is tried once more.
            if (!succeed) {
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DATA, path);
                context.getContentResolver().insert(uri, cv);
                doSetSound(context,uri, path, type);
            }
        }
    }
    /**
     * Marks the matching media row as ringtone, notification or alarm to fit type and clears
     * IS_MUSIC. It then sets that row's id-based URI as the system default for type. Returns false
     * when no row has this exact DATA path. Column 0 is read as the row id, and the cursor is
     * closed.
     */
    public static boolean doSetSound(Context context,Uri uri, String path,
                                      int type) {
        boolean succeed = true;
        Cursor cursor = context.getContentResolver().query(uri,
                null, MediaStore.MediaColumns.DATA + "=?",
                new String[] { path }, null);
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.MediaColumns.DATA, path);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String _id = cursor.getString(0);
            cv.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
            cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
            cv.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
            cv.put(MediaStore.Audio.Media.IS_MUSIC, false);
            context.getContentResolver().update(uri, cv,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[] { path });
            Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
            RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
        } else
            succeed = false;
        cursor.close();
        return succeed;
    }
    /**
     * According to timestamp, back a time string.
     *
     * @param timestamp
     *            : System.currentTimeMillis()
     */
    public static String getTimeState(long timestamp) {
        // A zero timestamp yields the empty string.
        if(timestamp == 0||"".equals(timestamp)) {
            return "";
        }
        String s = "";
        try {
            // less than one minute ago
            if ((System.currentTimeMillis() - timestamp) < 1 * 60 * 1000L) {
                s = "刚刚";
            }
            // show how many minutes ago
            else if ((System.currentTimeMillis() - timestamp) < 30 * 60 * 1000L) {
                // Whole minutes, rounded down: 5.9 minutes ago (354,000 ms) gives 5.
                s = "" + ((System.currentTimeMillis() - timestamp) / 1000L / 60L)
                        + "分钟前";
            }
            // today, yesterday or a full date
            else {
                // Past 30 minutes the text depends on calendar day. Today and yesterday show only
                // HH:mm, the same year adds month and day, and older dates add the year.
                Calendar now = Calendar.getInstance();
                Calendar yesterday = Calendar.getInstance();
                // Subtracting a day through Calendar handles month and year rollover, so Jan 1
                // compares with Dec 31 of the year before.
                yesterday.add(Calendar.DAY_OF_MONTH, -1);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(timestamp);
                SimpleDateFormat sdf;
                if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                        && c.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                        && c.get(Calendar.DAY_OF_MONTH) == now
                        .get(Calendar.DAY_OF_MONTH)) {
                    sdf = new SimpleDateFormat("今天 HH:mm");
                    s = sdf.format(c.getTime());
                } else if (c.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                        && c.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
                        && c.get(Calendar.DAY_OF_MONTH) == yesterday
                        .get(Calendar.DAY_OF_MONTH)) {
                    sdf = new SimpleDateFormat("昨天 HH:mm");
                    s = sdf.format(c.getTime());
                } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    sdf = new SimpleDateFormat("M月d日 HH:mm:ss");
                    s = sdf.format(c.getTime());
                } else {
                    sdf = new SimpleDateFormat(
                            "yyyy年M月d日 HH:mm:ss");
                    s = sdf.format(c.getTime());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * A single wake lock shared by the process, created on first use from whichever context
     * arrives first.
     */
    private static PowerManager.WakeLock mWakeLock;

    @SuppressWarnings("deprecation")
    private static PowerManager.WakeLock getWakeLock(Context ctx) {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            // A bright-screen lock keeps the display fully on, not just the CPU.
            int mode = PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
            mWakeLock = pm.newWakeLock(mode,
                    "91zns_wakelock");
        }
        return mWakeLock;
    }

    /**
     * Wake locks are reference counted by default, so each WakeLockOn needs its own WakeLockOff.
     */
    public static void WakeLockOn(Context ctx) {
        getWakeLock(ctx).acquire();
    }

    public static void WakeLockOff(Context ctx) {
        try {
            // Releases only a lock that exists and is held. Any exception from release is
            // swallowed.
            if (mWakeLock != null && getWakeLock(ctx).isHeld())
                getWakeLock(ctx).release();
        } catch (Exception e) {
        }
    }

    /**
     * Skips a missing or unreadable source and creates parent directories. With rewrite false an
     * existing target is still truncated and overwritten by FileOutputStream. The streams are
     * closed whether or not copying throws.
     */
    @SuppressWarnings("resource")
    public static void copyfile(File fromFile, File toFile, Boolean rewrite) {

        // Returns silently when the source cannot be copied. Callers get no signal.
        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return;
        }

        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        if (toFile.exists() && rewrite) {
            toFile.delete();
        }

        try (FileInputStream fosfrom = new FileInputStream(fromFile);
                FileOutputStream fosto = new FileOutputStream(toFile)) {

            byte bt[] = new byte[1024];
            int c;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }

        } catch (Exception ex) {
            // Errors are only logged, so a partly written target may remain.
            Log.e("readfile", ex.toString());
        }
    }

    /**
     * view spins with the rotate animation while visible is shown. Turning off stops the spin and
     * hides visible. A null for either does nothing.
     */
    public static void showLoading(Context c ,View view, View visible,boolean show){
        if(view == null || visible == null)
            return ;
        if(show){
            Animation mRotate = AnimationUtils.loadAnimation(c, R.anim.rotate);
            view.startAnimation(mRotate);
            visible.setVisibility(View.VISIBLE);
        }else{
            view.clearAnimation();
            visible.setVisibility(View.GONE);
        }
    }
	/**
	 * Returns the slice of in from the first start to the first end found after it, or null
	 * when either is absent. With isInclude both markers are kept, e.g. in "a[b]c", start "[" and
	 * end "]" gives "[b]"; without it, "b". The end search begins after start, so a marker that
	 * is also the end never matches itself.
	 */
	public static String getSubString(String in, String start, String end,boolean isInclude) {
		int indexStart = in.indexOf(start);
		// When start is missing this still runs; the check below then returns null.
		int indexEnd   = in.indexOf(end,indexStart + start.length());
        String result = null;
		if(indexStart < 0 || indexEnd < 0)
            return result;
        // Always true once both indexes are non-negative, since the end search starts after
        // start.
        if(indexStart<=indexEnd){
            if(isInclude)
                result = in.substring(indexStart, end.length()+indexEnd);
            else
                result = in.substring(start.length()+indexStart,indexEnd);
        }
		return result;
	}
}
