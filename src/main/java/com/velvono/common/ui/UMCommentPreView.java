/*
 * Shows a one-line preview of the comments kept under a key with the Umeng social SDK, plus a
 * count label that also acts as a screenshot-and-share button. Callers usually go through the
 * static SHOW helpers, which find the preview by R.id.comment_preview and call init. init inflates
 * the content on first use and shows the title. Only when HttpToolkit.isWifiEnable is true,
 * mLoadFirst is set and the context is an Activity does it fetch comments asynchronously,
 * replacing the title with the first comment and the label with the abbreviated total. getCount
 * and getCountStr give the same count formatting for any TextView.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.wallpapers.MyUMComment;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

/**
 * 预览一条友盟评论
 * 
 */
public class UMCommentPreView extends LinearLayout {
    private View mView = null;
    private TextView mTextView = null;// 内容
    private TextView mTextCount = null;// 评论人数

    public static final String TITLE_COMIUNICATE = "经验交流";
    public static final String TITLE_CHAT = "撸友杂谈";
    public static final String TITLE_COMMENT = "评论";
    public static final String TAG = "UMCommentPreView";

    private String mCommentContent;

    /**
     * 此处使用方法
     * 
     * @param key
     * @param title
     */
    public static void SHOW(View view, final String key, final String title) {
        SHOW(view, key, title, null);
    }

    public static void SHOW(View view, final String key, final String title, final String content) {
        UMCommentPreView ump = (UMCommentPreView) view.findViewById(R.id.comment_preview);
        if (ump != null) {
            ump.init(key, title);
            // The content is stored after init because it is read only later, when a title click
            // opens the comment list.
            ump.mCommentContent = content;
        }
    }

    public static void SHOW(Activity ac, final String key, final String title) {
        SHOW(ac, key, title, null);
    }

    public static void SHOW(Activity ac, final String key, final String title, final String content) {
        UMCommentPreView ump = (UMCommentPreView) ac.findViewById(R.id.comment_preview);
        if (ump != null) {
            ump.init(key, title);
            ump.mCommentContent = content;
        }
    }

    public static void HIDE(Activity ac) {
        UMCommentPreView ump = (UMCommentPreView) ac.findViewById(R.id.comment_preview);
        // Requires the activity's layout to hold a comment_preview view; INVISIBLE, unlike GONE,
        // keeps its space.
        ump.setVisibility(View.INVISIBLE);
    }

    public UMCommentPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UMCommentPreView(Context context) {
        super(context);
    }

    /**
     * Text placed between the title and the configured share text; mLoadFirst false skips the
     * fetch. Both persist into later init(key, title) calls.
     */
    private String mShareExif = "";
    private boolean mLoadFirst = true;

    public void init(String key, String title, String shareExif) {
        mShareExif = shareExif;
        init(key, title);
    }

    public void init(String key, String title, String shareExif, boolean loadFirst) {
        mShareExif = shareExif;
        mLoadFirst = loadFirst;
        init(key, title);
    }

    private String mKey;
    private String mTitle;

    public void init(String key, String title) {
        mKey = key;
        mTitle = title;
        // Inflation and listeners happen on the first init only; later calls reuse the views, and
        // the listeners read mKey and mTitle at click time, so they follow the latest init.
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.umcomment_preview, null);
            mTextView = (TextView) mView.findViewById(R.id.txt_title);
            mTextCount = (TextView) mView.findViewById(R.id.txt_count);
            mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            this.addView(mView);
            mTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    UMCommentListActivity.viewActivity(getContext(), mKey, mTitle, mCommentContent, UMCommentListActivity.TYPE_COMMENT);
                }
            });
            mTextCount.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Title, mShareExif and ConfigHelper's share text are joined without
                    // separators.
                    String share = mTitle + mShareExif + ConfigHelper.getShareTxt(getContext());
                    UMengSnsUtil.tackScreenAndShare(v, share);
                }
            });
        }
        // The title is parsed as HTML; the count label holds a fixed placeholder until a fetch
        // succeeds.
        mTextView.setText(Html.fromHtml(title));// title->评论内容
        mTextCount.setText("截图");
        // Without Wi-Fi, or with loading turned off, the preview keeps the title and placeholder.
        if (!HttpToolkit.isWifiEnable(getContext()) || !mLoadFirst)
            return;
        Context context = getContext();
        // UMengSnsUtil.instance takes an Activity, so no fetch happens for other contexts.
        if (context instanceof Activity) {
            final String keyF = mKey;
            Activity activity = (Activity) context;
            final UMSocialService controller = UMengSnsUtil.instance(activity).getUMSocialService(mKey);
            MLOG.d(TAG, "getComment" + mKey);
            controller.getComments(getContext(), new SocializeListeners.FetchCommetsListener() {
                public void onStart() {
                }

                public void onComplete(int status, List<UMComment> comments, SocializeEntity entity) {
                    // The view may be re-initialised with another key before the response arrives;
                    // keyF holds this request's key, so a stale result is dropped.
                    if (keyF == null || UMCommentPreView.this.mKey == null || !keyF.equals(UMCommentPreView.this.mKey))
                        return;
                    if (status == 200 && comments != null) {// 成功
                        // The label shows the entity's total count, not the size of the returned
                        // list, and changes only when at least one comment came back. The first
                        // comment's user name, formatted by StyleUtil, and its display content
                        // then replace the title.
                        mCount = entity.getCommentCount();
                        MLOG.d(TAG, "getComment" + comments.size());
                        if (comments.size() > 0) {
                            // 显示评论内容
                            MyUMComment muc = new MyUMComment(comments.get(0));
                            mTextCount.setText(UMCommentPreView.getCountStr(mCount));
                            mContent = StyleUtil.getColorFont(muc.mUname, false) + ":" + muc.getDisplayContent();
                            mTextView.setText(Html.fromHtml(mContent));
                        }
                    }
                }
            }, -1);
        }
    }

    private int mCount = -1;
    private String mContent = "";

    /**
     * Sets tv to the abbreviated count plus a space and removes its compound drawables, but only
     * after a successful fetch with at least one comment; otherwise tv is left as it was.
     */
    public static void getCount(Activity act, final TextView tv, final String key) {
        final UMSocialService controller = UMengSnsUtil.instance(act).getUMSocialService(key);
        MLOG.d(TAG, "getComment" + key);
        final String keyF = key;
        controller.getComments(act, new SocializeListeners.FetchCommetsListener() {
            public void onStart() {
            }

            public void onComplete(int status, List<UMComment> comments, SocializeEntity entity) {
                if (keyF == null || key == null || !keyF.equals(key))
                    return;
                if (status == 200 && comments != null) {// 成功
                    int mCount = entity.getCommentCount();
                    MLOG.d(TAG, "getComment" + comments.size());
                    if (comments.size() > 0) {
                        // 显示评论数
                        tv.setText(UMCommentPreView.getCountStr(mCount) + " ");
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }

        }, -1);
    }

    /**
     * Integer division truncates: 12345 gives "1w" and 1500 gives "1k", while exactly 10000 is not
     * above 10000 and gives "10k"; 1000 and below print as plain numbers.
     */
    public static String getCountStr(int count) {
        String result = count + "";
        if (count > 10000)
            result = (count / 10000) + "w";
        else if (count > 1000) {
            result = (count / 1000) + "k";
        }
        return result;
    }
}
