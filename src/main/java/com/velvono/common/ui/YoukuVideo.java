/*
 * Shows video search results in an embedded web view, and turns a clicked video page link into a
 * native detail dialog. initView loads a configured search URL into an AbsWebView. handle pulls a
 * video id out of a URL with getVid. downloadAndShowVideo then fetches that id's JSON on a worker
 * thread, getVideoDetial parses it and loads a thumbnail, and a post to the caller's Handler opens
 * the dialog built by getPlayView in CustomDialogActivity. The static mClickUrl, set in getVid,
 * becomes the share link, so getVid must run before the detail is shown.
 */
package com.velvono.common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvono.abs.AbsAdapter;
import com.velvono.common.R;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.AbsWebView;
import com.velvono.common.wallpapers.CustomDialogActivity;
import com.velvono.common.wallpapers.VideoPlayer;
import com.velvono.common.wallpapers.WebViewActivity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Container for the web view and progress bar that initView adds; showLoading also reads the
 * list-related fields.
 */
public class YoukuVideo extends RelativeLayout
{
    ImageView giv;
    private final String TAG = "YoukuVideo";
    private AbsWebView mView;
    ViewGroup mContainWait;
    private ListView mList;
    TextView mBtnMore;
    private int mPage = 1;
    private String mKeyword = "";
    private String mSimpleKey = "";
    private YoukuAdapter mAdapter;
    private String mSearchKeyword = "";

    public YoukuVideo(Context context)
    {
        super(context);
    }

    public YoukuVideo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Stores the keywords and resets the page on every call, but creates and loads the web view
     * only on the first call; later calls update the fields without reloading, since mView is then
     * non-null.
     */
    public void initView(String keyword, String simplekey)
    {
        mSearchKeyword = keyword;
        mKeyword = keyword;
        mSimpleKey = simplekey;
        mPage = 1;
        if (mView == null)
        {
            mView = new AbsWebView(getContext());
            View progress = new View(getContext());
            progress.setBackgroundResource(R.color.txt_blue_alpha);
            addView(mView);
            // The progress view is added after the web view, so RelativeLayout draws it on top;
            // init receives that same view.
            addView(progress);
            mView.init(progress);
            // The keyword goes into the configured template unchanged, through getSearchWebUrl.
            mView.loadUrlProcess(getSearchWebUrl(getContext(), keyword));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The wait container is looked up lazily by id, so the layout must already contain
     * R.id.contain_wait when this first runs.
     */
    public void showLoading(boolean loading)
    {
        if (mContainWait == null)
        {
            mContainWait = (ViewGroup) findViewById(R.id.contain_wait);
        }
        // mBtnMore and mAdapter are never assigned in this class; without them there is no button
        // to switch and no content.
        if (mBtnMore != null)
        {
            mBtnMore.setEnabled(!loading);
        }
        Utils.showLoading(getContext(), mContainWait, mContainWait, loading);
        // Only when loading has ended with no adapter or an empty one does a toast report that
        // there is no video content; while loading it stays silent.
        if ((mAdapter == null || mAdapter.getCount() == 0) && !loading)
        {
            Utils.ToastShow(getContext(), "没有视频内容");
        }
    }

    /**
     * One search result filled from a JSON object with optString, so absent keys become empty
     * strings rather than errors; bmp, isLoad and localpath are filled later by the adapter's
     * loader thread.
     */
    public static class YoukuItemInfo
    {
        public YoukuItemInfo(JSONObject jitem)
        {
            pubdate = jitem.optString("pubdate");// "发布时间": "pubdate",
            total_pv = jitem.optString("total_pv");// "总观看次数": "total_pv",
            duration = jitem.optString("duration");// "总时长": "duration",
            title = jitem.optString("title");// "title",
            total_comment = jitem.optString("total_comment");// "总评论次数":
                                                             // "total_comment",
            img = jitem.optString("img");// "图片url": "img", "videoid": "视频id"
            videoid = jitem.optString("videoid");

        }

        public Bitmap bmp;
        /**
         * Set to true before the thumbnail thread starts, so repeated getView calls for the same
         * item start at most one download.
         */
        public boolean isLoad = false;
        public String localpath;
        public String pubdate;// "发布时间": "pubdate",
        public String total_pv;// "总观看次数": "total_pv",
        public String duration;// "总时长": "duration",
        public String title;// "title",
        public String total_comment;// "总评论次数": "total_comment",
        public String img;// "图片url": "img",
        public String videoid; // "videoid": "视频id"

        public String getPlayURL(Context ctx)
        {
            return getPlayURL(ctx, videoid);
        }

        /**
         * Replaces every [vid] in the configured template, or in the built-in default when nothing
         * is configured; a vid of abc puts abc where [vid] stood.
         */
        public static String getPlayURL(Context ctx, String vid)
        {
            String url = UMengUtil.loadUmConfigure(ctx, "video_file_url",
                    "http://vxml.56.com/html5/[vid]/?src=m&res=qvga");
            return url.replace("[vid]", vid);
        }

        /**
         * Builds HTML lines joined by <br>: title, pubdate, duration, then the view count, each
         * value after the title passed through StyleUtil.getColorChengFont.
         */
        public String getDisplayTitile()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(title).append("<br>");
            sb.append(StyleUtil.getColorChengFont(pubdate, true)).append("<br>");
            sb.append(StyleUtil.getColorChengFont(duration, true)).append("<br>");
            sb.append("浏览").append(StyleUtil.getColorChengFont(total_pv, true));
            return sb.toString();
        }

        /**
         * Two-line form with only title and pubdate; this is the one getView renders with
         * Html.fromHtml.
         */
        public String getDisplaySTitile()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(title).append("<br>");
            sb.append(StyleUtil.getColorChengFont(pubdate, true));
            return sb.toString();
        }

        /**
         * A missing results array (jarray becomes null), malformed JSON, or a non-object entry
         * ends parsing silently, so bad input yields an empty or partial vector instead of an
         * exception.
         */
        public static Vector<YoukuItemInfo> decode(String json)
        {
            Vector<YoukuItemInfo> result = new Vector<YoukuItemInfo>();
            try
            {
                JSONObject jall = new JSONObject(json);
                JSONArray jarray = jall.optJSONArray("results");
                int n = jarray.length();
                for (int i = 0; i < n; i++)
                {
                    JSONObject jitem = jarray.getJSONObject(i);
                    result.add(new YoukuItemInfo(jitem));
                }
            } catch (Exception e)
            {
            }
            return result;
        }
    }

    /**
     * View holder kept in each row's tag so recycled rows skip findViewById.
     */
    public class Hold
    {
        public ImageView img;
        public TextView text;
        public TextView textDuration;
    }

    /**
     * Renders YoukuItemInfo rows using mInflater and mHandler inherited from AbsAdapter.
     */
    public class YoukuAdapter extends AbsAdapter
    {
        public YoukuAdapter(Context paramContext)
        {
            super(paramContext);
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup paramViewGroup)
        {
            Hold hold;
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.youku_list_item, null);
                hold = new Hold();
                hold.img = (ImageView) convertView.findViewById(R.id.img_avatar);
                hold.text = (TextView) convertView.findViewById(R.id.txt_exif);
                hold.textDuration = (TextView) convertView
                        .findViewById(R.id.txt_duration);
                convertView.setTag(hold);
            } else
            {
                hold = (Hold) convertView.getTag();
            }
            final YoukuItemInfo info = (YoukuItemInfo) getItem(position);
            // On the call that starts the download, the row's image is left untouched, so a
            // recycled row can briefly show another item's picture. Later calls take the else
            // branch and set bmp, which stays null until the thread finishes.
            if (info.bmp == null && !info.isLoad)
            {
                info.isLoad = true;
                new Thread() {
                    @Override
                    public void run()
                    {
                        BitmapToolkit bt = new BitmapToolkit(
                                BitmapToolkit.DIR_THUMB, info.img, "", "");
                        // Written on the worker thread and read on the UI thread after the posted
                        // refresh. If the load returns null, isLoad stays true, so no retry is
                        // made and the row shows no image.
                        info.bmp = bt.loadBitmapNetOrLocal();
                        info.localpath = bt.getAbsolutePath();
                        YoukuAdapter.this.mHandler.post(new Runnable() {

                            @Override
                            public void run()
                            {
                                // Refreshing the whole list runs getView again, which now takes
                                // the else branch and shows the bitmap.
                                YoukuAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }
                }.start();
            } else
            {
                hold.img.setImageBitmap(info.bmp);
            }
            hold.text.setText(Html.fromHtml(info.getDisplaySTitile()));
            hold.textDuration.setText(info.duration);
            return convertView;
        }
    }

    /**
     * Created during construction, so it is bound to the looper of the constructing thread.
     */
    private Handler mHandler = new Handler();

    public static View getPlayView(final Context ctx, final Bitmap bmp,
            final String url, final String urlToShare, final String title)
    {
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View viewDetial = mInflater.inflate(R.layout.youku_detial, null);
        ImageView img = (ImageView) viewDetial.findViewById(R.id.img_avatar);
        TextView tv = (TextView) viewDetial.findViewById(R.id.txt_exif);
        TextView btn = (TextView) viewDetial.findViewById(R.id.btn_share_wb);
        if (bmp == null)
        {
            img.setVisibility(View.GONE);
        } else
        {
            img.setVisibility(View.VISIBLE);
        }
        img.setImageBitmap(bmp);
        tv.setText(Html.fromHtml(title));
        UMCommentPreView.SHOW(viewDetial, url, "评价");
        // 分享
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Sharing depends on the static CustomDialogActivity.mActivity; when it is null,
                // the tap does nothing.
                if (CustomDialogActivity.mActivity != null)
                {
                    String st = title + "视频:" + urlToShare + " "
                            + ConfigHelper.getShareTxt(ctx);
                    // With a bitmap, the image is first saved under a fixed name in the thumb
                    // directory and shared from there, so each share overwrites the previous
                    // cached file.
                    if (bmp != null)
                    {
                        BitmapToolkit.saveBitmap(bmp, BitmapToolkit.DIR_THUMB,
                                "share_bmp_cache");
                        UMengSnsUtil.instance(CustomDialogActivity.mActivity)
                                .share(BitmapToolkit.DIR_THUMB
                                        + "share_bmp_cache", st);
                    } else
                    {
                        UMengSnsUtil.instance(CustomDialogActivity.mActivity)
                                .shareContent(st);
                    }
                }
            }
        });
        viewDetial.findViewById(R.id.btn_play).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        VideoPlayer.view(ctx, url);
                    }
                });
        viewDetial.findViewById(R.id.btn_play_other).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setDataAndType(uri, "video/*");
                        // FLAG_ACTIVITY_NO_HISTORY keeps the external player out of the back stack
                        // once the user leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        ctx.startActivity(intent);
                    }
                });
        return viewDetial;
    }

    /**
     * The view is handed to CustomDialogActivity through a static setter, so it must be set before
     * viewActivity starts the activity that shows it.
     */
    public static void showDetial(final Context ctx, final Bitmap bmp, final String urlToPlay,
            final String urlToShare, final String title)
    {
        CustomDialogActivity.setCustonView(getPlayView(ctx,bmp, urlToPlay,urlToShare, title));
        CustomDialogActivity.viewActivity(ctx, CustomDialogActivity.class);
    }

    /**
     * Overload that uses the play URL as the share URL as well.
     */
    public static void showDetial(final Context ctx, final Bitmap bmp, final String urlToPlay,
             final String title)
    {
        CustomDialogActivity.setCustonView(getPlayView(ctx,bmp, urlToPlay,urlToPlay, title));
        CustomDialogActivity.viewActivity(ctx, CustomDialogActivity.class);
    }

    /**
     * 某字搜索
     * @param ctx
     * @param key
     */
    public static void viewVideoInWeb(Context ctx, String key)
    {
        // Same parameters as viewVideoInWebWithUrl; only the URL differs, built from the keyword
        // by getSearchWebUrl.
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mUrl = getSearchWebUrl(ctx, key);
        p.mCacheMode = 0;
        p.mIsPortrait = true;
        p.mIsCommentable = true;
        WebViewActivity.startActivity(ctx, p);
    }

    /**
     * 网址搜索
     * @param ctx
     * @param url
     */
    public static void viewVideoInWebWithUrl(Context ctx, String url)
    {
        AbsWebView.WebViewParam p = new AbsWebView.WebViewParam();
        p.mUrl = url;
        p.mCacheMode = 0;
        p.mIsPortrait = true;
        p.mIsCommentable = true;
        WebViewActivity.startActivity(ctx, p);
    }

    /**
     * The key goes into the template as given, with no encoding; with the default template, key
     * cat makes the search parameter equal cat.
     */
    public static String getSearchWebUrl(Context ctx, String key)
    {
        String url = UMengUtil.loadUmConfigure(ctx, "video_search_url",
                "http://m.56.com/index.php?action=search&do=result&search=[q]");
        return url.replace("[q]", key);
    }

    /**
     * Same substitution as getSearchWebUrl, but with its own configuration key and default
     * template.
     */
    public static String getSearchWWWUrl(Context ctx, String key)
    {
        String url = UMengUtil.loadUmConfigure(ctx, "video_search_www_url",
                "http://so.56.com/all/[q]");
        return url.replace("[q]", key);
    }

    /**
     * 解析视频网址，成功时下载并显示视频详情
     * @param ctx
     * @param url
     * @return
     */
    public static boolean handle(Context ctx, String url, Handler h)
    {
        // The desktop-link markers come from configuration, with defaults; the mobile-link markers
        // in the fallback below are fixed.
        String flagExist = UMengUtil.loadUmConfigure(ctx, "video_flag_exist", "http://www.56.com/");
        String flagStart = UMengUtil.loadUmConfigure(ctx, "video_flag_start", "/v_");
        String flagEnd = UMengUtil.loadUmConfigure(ctx, "video_flag_end", ".");
        String mVid = getVid(url, flagExist, flagStart, flagEnd);
        if (mVid == null)
        {// 不是电脑版的链接
            mVid = getVid(url, "http://m.56.com/view/", "id-", ".");
        }
        if (mVid != null)
        {
            downloadAndShowVideo(ctx, h, mVid);
            // Returns true as soon as an id is found, before the worker thread has done anything,
            // so true means a download was started, not that a detail dialog will appear.
            return true;
        }
        return false;
    }

    /**
     * 从网址中提取出视频ID
     * @param url
     * @param fExist
     * @param fStart
     * @param fEnd
     * @return
     */
    public static String getVid(String url, String fExist, String fStart, String fEnd)
    {
        String mVid = null;
        // fExist and fStart are only checked for presence. The id runs from just after the first
        // fStart up to the first fEnd found from fStart's index. For a URL ending in /v_abc.html,
        // with fStart /v_ and fEnd a dot, start sits at /v_, end at the dot, and the id is abc.
        if (url != null && url.contains(fExist) && url.contains(fStart))
        {
            // Every URL that passes the checks is stored in the static mClickUrl, even when no id
            // is then extracted; because handle may call this twice, the second matching call
            // decides the stored value.
            mClickUrl = url;
            int start = mClickUrl.indexOf(fStart);
            int end = mClickUrl.indexOf(fEnd, start);
            if (start != -1 && end != -1)
            {
                mVid = mClickUrl.substring(start + fStart.length(), end);
            }
        }
        return mVid;
    }

    /**
     * Fetching and parsing run on a new thread, so h must belong to a thread with a looper; both
     * the progress messages and the detail Runnable go through it.
     */
    private static void downloadAndShowVideo(final Context ctx, final Handler h,
            final String mVid)
    {
        new Thread() {
            @Override
            public void run()
            {
                if (mVid != null)
                {
                    // Message 0 is sent before the download and message 100 after it, whether
                    // parsing succeeded or threw, so the handler can bracket a loading state. The
                    // detail view is posted between them only on success.
                    h.sendEmptyMessage(0);
                    // The JSON endpoint here is fixed, unlike the play and search templates, which
                    // come from configuration.
                    String k = "http://vxml.56.com/json/[vid]/?src=out";
                    String url = k.replace("[vid]", mVid);
                    BitmapToolkit bt = new BitmapToolkit(
                            BitmapToolkit.DIR_DEFAULT, url, "", "");
                    // If loadBytesNet returns null, new String(data) throws inside the try, so
                    // that case ends the same way as a parse error.
                    byte[] data = bt.loadBytesNet();
                    try
                    {
                        // Any parse or network failure is swallowed here. The caller learns
                        // nothing beyond the closing message 100, and handle has already returned
                        // true.
                        getVideoDetial(ctx, new String(data), h, mVid);
                    } catch (Exception e)
                    {
                    }
                    h.sendEmptyMessage(100);
                }
            }
        }.start();
    }

    /**
     * Input shorter than 10 characters is ignored and nothing is posted. Otherwise the info object
     * supplies the title and image URL, the thumbnail loads on this worker thread, and only
     * showing the dialog is posted to h.
     */
    private static void getVideoDetial(final Context ctx, String json, Handler h, String mVid) throws Exception
    {
        if (json != null && json.length() >= 10)
        {
            JSONObject jall = new JSONObject(json);
            // A missing info object leaves jinfo null; the exception on the next line then
            // propagates up to downloadAndShowVideo.
            JSONObject jinfo = jall.optJSONObject("info");
            final String title = jinfo.optString("Subject");
            String img = jinfo.optString("bimg");
            final String url = YoukuItemInfo.getPlayURL(ctx,mVid);
            BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_THUMB, img,
                    "", "");
            final Bitmap bmp = bt.loadBitmapNetOrLocal();
            h.post(new Runnable() {
                @Override
                public void run()
                {
                    // mClickUrl is read when this Runnable runs, not when it was posted, so a
                    // getVid call in between changes which link is shared.
                    showDetial(ctx, bmp, url, mClickUrl, title);
                }
            });
        }
    }

    /**
     * Last URL that passed getVid's checks; because it is static, it is shared by all callers and
     * threads.
     */
    public static String mClickUrl;
}
