/*
 * Shows a paged list of comments kept by a social comment service under the key passed in the
 * launching intent, and lets the user post new comments or replies. onCreate reads intent extras
 * and remote-config word lists, builds the list header and footer, attaches the adapter and calls
 * load, which fetches one page. outerFetchCommetsListener appends each page, advances the loadDt
 * cursor and decides whether the "load more" footer shows. showComment binds the send button for
 * either a new post or a reply, postComment sends it, and on success refresh clears the list and
 * reloads from the first page. The "comment" intent extra picks between commenting, read-only
 * listing with drill-down into reply threads, and a reply thread itself, and most per-row view
 * choices in the adapter branch on it.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsAdapter;
import com.velvono.common.R;
import com.velvono.common.mmadview.WapsMgr;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.DuowanUrls;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.utils.Utils;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

public class UMCommentListActivity extends AbsActivity {
    private String TAG = "UMCommentListActivity";
    private String mkey;
    private String mTitle;
    private String mContent;
    private ListTAdapter mAdapter;
    private boolean enableAvatar = false;
    public static String mName;
    public static String mServer;
    public static String mFighter;
    private TextView btnConfigure;
    private View containComment;
    ImageView giv;
    /**
     * Paging cursor handed to getComments. Each non-empty page sets it to the last received
     * comment's timestamp, and refresh puts it back to -1 before reloading from the start.
     */
    long loadDt = -1;
    public static final String KEY_ENABLE_REPORT = "key_enable_report";
    public static final String KEY_ENABLE_AVATAR = "key_enable_avatar";
    /**
     * Semicolon-split word and user-name lists from remote configuration. They are handed to
     * MyUMComment.banUser for each row shown while commenting is enabled.
     */
    String[] mForbidKeys;
    String[] mUserNames;

    /**
     * View holder stored as the row view's tag, so recycled rows skip the findViewById lookups.
     * Note that btnReplyList is bound to btn_reply and btnReply to img_reply.
     */
    public static class Hold {
        public ImageView image;
        public TextView warn, commentContent;
        public View viewAll, contain_btns;
        public TextView nick;
        public TextView time;
        public TextView text;
        public ImageView btnReply;
        public ImageView btnReplyList;

        public Hold(View view) {
            image = (ImageView) view.findViewById(R.id.img_avatar);
            warn = (TextView) view.findViewById(R.id.txt_warn);
            viewAll = view.findViewById(R.id.txt_view_all);
            commentContent = (TextView) view.findViewById(R.id.txt_comment_content);
            nick = (TextView) view.findViewById(R.id.txt_name);
            time = (TextView) view.findViewById(R.id.txt_time);
            text = (TextView) view.findViewById(R.id.txt_des);
            btnReplyList = (ImageView) view.findViewById(R.id.btn_reply);
            btnReply = (ImageView) view.findViewById(R.id.img_reply);
            contain_btns = view.findViewById(R.id.contain_btns);
        }

    }

    /**
     * Convenience overload that passes null content, so the opened screen shows its title bar
     * instead of a content header.
     */
    public static void viewActivity(Context ctx, String key, String title,
            int comment) {
        viewActivity(ctx, key, title, null, comment);
    }

    /**
     * Opens the fixed feedback thread in commenting mode. The hint extra set here is later
     * prefixed to every posted comment through getReplyHint.
     */
    public static void viewFeedBack(Context ctx, String hint) {
        Intent i = new Intent(ctx, UMCommentListActivity.class);
        i.putExtra("key", "feed_back_item");
        i.putExtra("title", "错误反馈");
        i.putExtra("comment", TYPE_COMMENT);
        i.putExtra("hint", hint);
        ctx.startActivity(i);
    }

    public static void viewActivity(Context ctx, String key, String title,
            String content, int comment) {
        Intent i = new Intent(ctx, UMCommentListActivity.class);
        i.putExtra("key", key);
        i.putExtra("title", title);
        // Content of two characters or fewer is not passed on. The activity then reads a null
        // content extra, and initHeaderView keeps the title bar and may show ads.
        if (content != null && content.length() > 2) {
            i.putExtra("content", content);
        }

        i.putExtra("comment", comment);
        ctx.startActivity(i);
    }

    /**
     * A missing extra defaults to TYPE_COMMENT, so only an explicit TYPE_NO_COMMENT turns posting
     * off; TYPE_REPLY_LIST still counts as visible.
     */
    private boolean isCommentVisible() {
        int comment = getIntent().getIntExtra("comment", TYPE_COMMENT);
        return comment != TYPE_NO_COMMENT;
    }

    private boolean isInReplyList() {
        return getIntent().getIntExtra("comment", TYPE_COMMENT) == TYPE_REPLY_LIST;
    }

    /**
     * Never returns null, so postComment can prepend the result to the text directly.
     */
    private String getReplyHint() {
        String result = getIntent().getStringExtra("hint");
        if (result == null || result.length() == 0) {
            result = "";
        }
        return result;
    }

    /**
     * Values carried in the "comment" intent extra; they select the screen mode read by
     * isCommentVisible and isInReplyList.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_NO_COMMENT = 1;
    public static final int TYPE_REPLY_LIST = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_list);
        // The remote value falls back to a built-in default. String.split drops trailing empty
        // strings, so the final ';' adds no empty keyword.
        mForbidKeys = UMengUtil.loadUmConfigure(mThis, "um_comment_forbid", "↗↗;低价代练;").split(";");
        mUserNames = UMengUtil.loadUmConfigure(mThis, "um_name_forbid", "").split(";");
        needAd = false;
        // The stored switch decides first, but an active Wi-Fi connection then forces avatars on
        // whatever the switch says.
        enableAvatar = ConfigHelper.GetInstance(mThis).isSwitchEnable(
                KEY_ENABLE_AVATAR, enableAvatar);
        if (HttpToolkit.isWifiEnable(mThis)) {
            enableAvatar = true;
        }
        mkey = getIntent().getStringExtra("key");
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        TextView tv = (TextView) findViewById(R.id.txt_head);
        // The title is rendered as HTML, so markup passed by callers such as getReplyDes is
        // interpreted.
        tv.setText(Html.fromHtml(mTitle));

        mEdit = (EditText) findViewById(R.id.edit_content);
        String strWarn = "金币;Q群;代练;q群;";
        // The warning words are loaded once per screen. The text watcher checks every edit against
        // this array.
        strWarns = UMengUtil.loadUmConfigure(mThis, "umc_warn_strs", strWarn)
                .split(";");
        // Blocks the send button while the text contains a forbidden word
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Rebuilt from scratch on each change. Every listed word found in the text is
                // appended with a trailing comma, so text holding two listed words gives "w1,w2,".
                strWarnMsg = "";
                for (String strItem : strWarns) {
                    MLOG.d(TAG, "textchange" + strItem + "-" + s.toString());
                    if (s.toString().contains(strItem)) {
                        strWarnMsg += strItem + ",";
                    }
                }
                // In debug mode a match still re-enables the button, so flagged text can be sent.
                if (strWarnMsg.length() > 0 && !enableDebug()) {
                    btnConfigure.setText("不能发布" + strWarnMsg + "等信息\n如有发现,采取禁言处理");
                    btnConfigure.setEnabled(false);
                } else {
                    btnConfigure.setEnabled(true);
                    btnConfigure.setText("发");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both labels are built when the button is clicked, so the avatar label reflects the
        // current enableAvatar. Index 0 flips the stored switch and reads it back, index 1 opens
        // the account center, and the list is then redrawn so the avatar choice takes effect on
        // visible rows.
        findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GridSelectActivity.showSelect(mThis,
                        new GridSelectActivity.onDoneListener() {
                    @Override
                    public void onDone(String value, int index) {
                        switch (index) {
                        case 0:
                            ConfigHelper.GetInstance(mThis).onSwitchClick(
                                    KEY_ENABLE_AVATAR, enableAvatar);
                            enableAvatar = ConfigHelper.GetInstance(mThis)
                                    .isSwitchEnable(KEY_ENABLE_AVATAR,
                                            enableAvatar);
                            break;
                        case 1:
                            UMengSnsUtil.instance(mThis).openUserCenter();
                            break;
                        case 2:
                            UMengSnsUtil.instance(mThis).openUserCenter();
                            break;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new String[] {
                        enableAvatar ? "禁止显示头像" : "开启显示头像",
                                "账号管理(昵称有问题的,重新登录账号后可以恢复)" });
            }
        });
        findViewById(R.id.btn_refresh).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
        ListView list = (ListView) findViewById(R.id.list_t);
        // Header and footer views are added before setAdapter, which older platform versions
        // require for ListView headers.
        initAds(list);
        mAdapter = new ListTAdapter(mThis);
        list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Starts the first page fetch with loadDt still -1.
        load();
        mBgChangeMgr.setBgByConfig(R.id.contain_comment);
        containComment = this.findViewById(R.id.contain_comment);
        // The input area appears when posting is allowed, and always in debug mode.
        Utils.setVisible(containComment, isCommentVisible() || enableDebug());
        // Must be assigned before showComment below. Its setText fires the text watcher, which
        // uses this button.
        btnConfigure = (TextView) findViewById(R.id.btn_configure);
        showComment("", "", null, false);
    }

    /**
     * Ad content is requested only for non-VIP users; the "load more" footer text is created
     * either way.
     */
    private void initAds(ListView list) {
        initFooterView(list, !ConfigHelper.isVIP(mThis));
        initHeaderView(list, !ConfigHelper.isVIP(mThis));
    }

    private boolean enableDebug() {
        return ConfigHelper.isDebug();
    }

    LinearLayout mFooterLayout;
    LinearLayout mFooterAdwrap;
    TextView textMore;

    private void initFooterView(ListView list, boolean isShowad) {
        mFooterLayout = new LinearLayout(mThis);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        mFooterLayout.setLayoutParams(new ListView.LayoutParams(-1, -2));
        mFooterLayout.setOrientation(LinearLayout.VERTICAL);
        mFooterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        textMore = (TextView) LayoutInflater.from(mThis).inflate(
                R.layout.text_item_middle, null);
        textMore.setBackgroundResource(R.drawable.bg_black_alpha_selector);
        textMore.setGravity(Gravity.CENTER);
        textMore.setPadding(10, 10, 10, 10);
        // Stays hidden until a fetch reports more comments in total than the adapter holds.
        textMore.setVisibility(View.GONE);
        textMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the current loadDt, so each tap fetches the page after the comments already
                // shown.
                load();
            }
        });
        mFooterLayout.addView(textMore);
        if (isShowad) {
            ImageView img = new ImageView(mThis);
            img.setPadding(5, 5, 5, 5);
            WapsMgr.showOffers(mThis, img, R.drawable.bg_appadvance);
            mFooterAdwrap = new LinearLayout(mThis);
            mFooterAdwrap.setGravity(Gravity.CENTER_HORIZONTAL);
            // Fixed-height, empty placeholder. The fetch listener fills it once the thread has
            // more than 20 comments.
            int adHeight = getResources().getDimensionPixelSize(
                    R.dimen.ad_height_big);
            mFooterAdwrap.setLayoutParams(new LinearLayout.LayoutParams(-1,
                    adHeight));
            mFooterLayout.addView(mFooterAdwrap);
            mFooterLayout.addView(img);
        }
        list.addFooterView(mFooterLayout);
    }

    /**
     * The header shows either the passed content text, which also hides the title bar and
     * suppresses ads, or, for non-VIP users, an optional banner and a remotely configured warning.
     */
    private void initHeaderView(ListView list, boolean isShowad) {
        LinearLayout headWrap = new LinearLayout(mThis);
        headWrap.setOrientation(LinearLayout.VERTICAL);
        headWrap.setGravity(Gravity.CENTER_HORIZONTAL);
        headWrap.setLayoutParams(new ListView.LayoutParams(-1, -2));
        TextView txtContent = (TextView) getLayoutInflater().inflate(
                R.layout.text_item_middle, null);
        // Appending "" keeps a null mContent from reaching fromHtml. The view is attached only
        // when the content is non-empty.
        txtContent.setText(Html.fromHtml(mContent + ""));
        txtContent.setPadding(15, 10, 15, 10);
        if (mContent != null && mContent.length() > 0) {
            findViewById(R.id.contain_title).setVisibility(View.GONE);
            headWrap.addView(txtContent);
            isShowad = false;
        }
        if (isShowad) {
            // The banner block is added only when AdListActivity has a configuration object for
            // it.
            if (AdListActivity.getJobj(mThis) != null) {
                LinearLayout taobaoADWrap = new LinearLayout(mThis);
                taobaoADWrap.setLayoutParams(new LinearLayout.LayoutParams(-1,
                        -2));
                taobaoADWrap.setOrientation(LinearLayout.VERTICAL);
                AdListActivity.getBanner(mThis, taobaoADWrap);
                headWrap.addView(taobaoADWrap);
            }
            // The warning text comes from remote config and is shown only when non-empty,
            // colour-formatted by StyleUtil.
            String warn = UMengUtil.loadUmConfigure(mThis, "chat_warn", "");
            if (warn.length() > 0) {
                TextView txtWarn = (TextView) getLayoutInflater().inflate(
                        R.layout.text_item_middle, null);
                headWrap.addView(txtWarn);
                txtWarn.setText(Html.fromHtml(StyleUtil.formatColor(warn)));
            }
        }
        list.addHeaderView(headWrap);
    }

    public EditText mEdit;

    protected void onDestroy() {
        super.onDestroy();
    }

    private String[] strWarns;
    private String strWarnMsg;

    /**
     * Sets up the input for a new post when c_content is empty, or for a reply to c_name. The send
     * button is re-bound each call, so its listener always captures the latest reply target.
     */
    public void showComment(final String c_name, final String c_content,
            final MyUMComment info, boolean isShowKeyBoard) {
        if (isShowKeyBoard) {
            mEdit.requestFocus();
            Utils.showSoftInput(mThis, mEdit);
        }
        final TextView title = (TextView) findViewById(R.id.txt_reply_title);
        final String hint;
        // The title and hint follow the mode: an empty c_content gives the plain post or reply
        // label depending on the screen mode, otherwise the reply label is followed by the
        // target's name.
        if (c_content.length() == 0) {
            if (isInReplyList()) {
                hint = "回复";
            } else {
                hint = "发言";
            }
        } else {
            hint = "回复 " + c_name;
        }
        title.setText(hint);
        // A saved draft from hideComment is restored into the field. The hint is set only when
        // there is no draft, since the draft text would cover it.
        String lastcomment = ConfigHelper.GetInstance(mThis).loadKey(
                "last_comment");
        if (lastcomment != null && lastcomment.length() > 0) {
            mEdit.setText(lastcomment);
        } else {
            mEdit.setText("");
            mEdit.setHint(hint);
        }
        btnConfigure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sending happens only when checkLogined returns true; an empty field shows a
                // toast and sends nothing.
                if (UMengSnsUtil.instance(mThis).checkLogined()) {
                    String content;
                    if (mEdit.getText().length() == 0) {
                        Utils.ToastShow(mThis, "内容不能为空");
                    } else {
                        content = mEdit.getText().toString();
                        // getReplyFormat merges the reply target's name and content with the typed
                        // text. For a new post both c_name and c_content are empty strings.
                        content = MyUMComment.getReplyFormat(c_name,
                                c_content, content);
                        // Blocks double sending. postComment's callback re-enables the button and
                        // restores its label whatever the status.
                        btnConfigure.setEnabled(false);
                        btnConfigure.setText("发送中,请稍候");
                        postComment(mThis, mkey, content);
                    }
                }
            }
        });
    }

    private UMSocialService mUS;

    /**
     * The hint extra is prepended to the text before posting to the service for this key. Status
     * 200 reloads from the first page and clears the draft, 505 reports a ban, and any other
     * status reports a generic failure.
     */
    public void postComment(final Context context, final String key,
            String value) {
        UMComment socializeComment = new UMComment();
        socializeComment.mText = getReplyHint() + value;
        UMengSnsUtil
        .instance(mThis).getUMSocialService(key)
        .postComment(context, socializeComment,
                new SocializeListeners.MulStatusListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(MultiStatus multiStatus,
                    int status, SocializeEntity entity) {
                switch (status) {
                case 200:
                    refresh();
                    ConfigHelper.GetInstance(mThis).saveKey(
                            "last_comment", "");
                    ConfigHelper.GetInstance(mThis).commit();
                    // Clearing the field before hideComment makes hideComment save an empty draft
                    // rather than the text just sent.
                    mEdit.setText("");
                    hideComment();
                    break;
                case 505:
                    Utils.ToastShow(context, "您已被禁言");
                    break;
                default:
                    Utils.ToastShow(context, "发送失败");
                }
                btnConfigure.setEnabled(true);
                btnConfigure.setText("发");
            }
        });
    }

    public void postReport(final Context context, final String key,
            String value) {
        UMComment socializeComment = new UMComment();
        socializeComment.mText = value;
        UMengSnsUtil
        .instance(mThis).getUMSocialService(key)
        .postComment(context, socializeComment,
                new SocializeListeners.MulStatusListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(MultiStatus multiStatus,
                    int status, SocializeEntity entity) {
                if (status == 200) {
                    Utils.ToastShow(context, "举报成功");
                } else {
                    Utils.ToastShow(context, "发送失败");
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    // Saves the unsent draft; always lets the key event continue
    public boolean hideComment() {
        Utils.hideSoftInput(mThis, mEdit);
        // A null Editable is stored as an empty draft, so showComment later treats it as no draft.
        Editable edittext = mEdit.getText();
        if (edittext != null) {
            ConfigHelper.GetInstance(mThis).saveKey("last_comment",
                    edittext.toString());
        } else {
            ConfigHelper.GetInstance(mThis).saveKey("last_comment", "");
        }
        ConfigHelper.GetInstance(mThis).commit();
        return false;
    }

    /**
     * Back first hides the keyboard and saves the draft, then falls through to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hideComment()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The service for mkey is created once and reused for every later page. The loading indicator
     * stays up until the fetch listener calls showLoading(false), which it does for every result
     * code.
     */
    public void load() {
        if (mUS == null) {
            mUS = UMengSnsUtil.instance(mThis).getUMSocialService(mkey);
        }
        mUS.getComments(mThis, new outerFetchCommetsListener(), loadDt);
        showLoading(true, null);
    }

    /**
     * Resets the cursor and empties the list before fetching, so the reload starts again at the
     * newest page.
     */
    public void refresh() {
        loadDt = -1;
        mAdapter.removeAll();
        mAdapter.notifyDataSetChanged();
        load();
    }

    ViewGroup mContainWait;

    /**
     * The refresh button is disabled while loading, so a second refresh cannot start mid-fetch.
     * warnText is toasted only when the indicator is being hidden.
     */
    public void showLoading(boolean visible, String warnText) {
        if (mContainWait == null) {
            mContainWait = (ViewGroup) findViewById(R.id.contain_wait);
        }
        Utils.showLoading(mThis, mContainWait, mContainWait, visible);
        findViewById(R.id.btn_refresh).setEnabled(!visible);
        if (warnText != null && !visible) {
            Utils.ToastShow(mThis, warnText);
        }
    }

    public class ListTAdapter extends AbsAdapter {
        public ListTAdapter(Context context) {
            super(context);
        }

        /**
         * Binds one comment to a recycled or new row. Avatar, nick, reply controls and click
         * actions depend on the screen mode, on whether the entry is JSON or a report entry, and
         * on debug mode.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Hold hold;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.t_list_item, null);
                hold = new Hold(convertView);
                convertView.setTag(hold);
            } else {
                hold = (Hold) convertView.getTag();
            }
            final MyUMComment info = (MyUMComment) getItem(position);
            if (info != null) {
                if (isCommentVisible()) {
                    info.banUser(mHandler, mThis, mForbidKeys, mUserNames);
                }
                hold.warn.setVisibility(View.GONE);
                // The cached avatar file lives in a per-user path made from the icon value plus
                // "/50".
                final BitmapToolkit bt = new BitmapToolkit(
                        BitmapToolkit.DIR_DEFAULT + "/tqq/", info.mUserIcon
                        + "/50", "", "");
                // A cached avatar is decoded at once. Otherwise a placeholder is shown, and a
                // background download starts only when avatars are enabled and none has been
                // loaded for this entry yet.
                if (bt.isExist()) {
                    info.avatar = bt.loadBitmapNetOrLocal();
                    hold.image.setImageBitmap(info.avatar);
                } else {
                    hold.image.setImageResource(R.drawable.icon_teemo);
                    if (info.avatar == null && enableAvatar) {
                        MultiTaskMng
                        .execute(new MultiTaskMng.IdentityTask(info.mUserIcon) {
                            @Override
                            public void run() {
                                info.avatar = bt.loadBitmapNetOrLocal();
                                // On a failed download the placeholder bitmap is stored, so
                                // info.avatar is no longer null and this entry does not start
                                // another download on later redraws.
                                if (info.avatar == null) {
                                    info.avatar = BitmapToolkit
                                            .getBimtapFromResource(
                                                    mThis,
                                                    R.drawable.icon_teemo);
                                }
                                // Adapter changes must happen on the UI thread, hence the hop back
                                // before notifying.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }
                hold.nick.setText(info.mUname);
                hold.nick.setCompoundDrawablesWithIntrinsicBounds(
                        info.getSexResource(), 0, 0, 0);

                hold.time.setText(Utils.getTimeState(info.mDt));
                // Must run before getDisplayContent and getDisplayComment, which read what it
                // prepares.
                info.initDisplayContent();
                hold.text.setText(Html.fromHtml(info.getDisplayContent()));
                hold.commentContent.setText(Html
                        .fromHtml(info.getDisplayComment()));
                Utils.setGone(hold.commentContent, !info.isCommented);

                // The "view all" link shows only for entries flagged isShowMore, and never in
                // read-only mode.
                Utils.setGone(hold.viewAll, !info.isShowMore);
                if (!isCommentVisible()) {
                    Utils.setGone(hold.viewAll, true);
                }
                if (info.isShowMore) {
                    hold.viewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DocViewActivity.viewDocActivity(
                                    info.getFormatedContent(), "查看全文 ", mThis,
                                    "nocomment");
                        }
                    });

                }

                // In posting modes the reply icon opens the input aimed at this entry. In
                // read-only mode the reply-list icon instead opens a nested thread keyed by
                // getReplyKey, passing display content for JSON entries or the raw text otherwise
                // as header content.
                if (isCommentVisible()) {
                    hold.btnReplyList.setVisibility(View.GONE);
                    hold.btnReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            info.initDisplayContent();
                            showComment(info.mUname, info.getDisplayContent(),
                                    info, true);
                        }
                    });
                } else {
                    hold.btnReply.setVisibility(View.GONE);
                    hold.btnReplyList.setVisibility(View.VISIBLE);
                    hold.btnReplyList
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = info.isJson() ? info
                                    .getDisplayContent() : info.mText;
                                    viewActivity(mThis,
                                            info.getReplyKey(mkey),
                                            info.getReplyDes(mkey, mTitle), s,
                                            TYPE_REPLY_LIST);
                        }
                    });
                }

                // Report entries carry the reported user's id before the "[-report-]" tag
                if (info.getDisplayContent().contains("[-report-]")) {
                    hold.image.setVisibility(View.GONE);
                } else {
                    hold.image.setVisibility(View.VISIBLE);
                }

                hold.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MLOG.i(TAG, "icon" + info.mUserIcon + "\nsignature"
                                + info.mSignature + "\ndt" + info.mDt
                                + "\ntext" + info.mText + "\nuid"
                                + info.mUid + "\nuname" + info.mUname
                                + "\ndescribe"
                                + info.describeContents());
                        // In debug mode, the text before the tag is taken as the user id for the
                        // delete URL; for example, "42[-report-]…" yields "42".
                        if (enableDebug()
                                && info.getDisplayContent().contains("[-report-]")) {
                            int index = info.getDisplayContent().indexOf(
                                    "[-report-]");
                            String deluid = info.getDisplayContent()
                                    .substring(0, index);
                            HttpToolkit d = new HttpToolkit(info.getDelUrl(
                                    mThis, deluid));
                            d.DoGet();

                            Utils.ToastShow(mThis, "封禁成功");
                        }

                        // Entries carrying a JSON object open the profile screen for their server
                        // and name. Otherwise, in read-only mode, tapping the text opens the reply
                        // thread, as the reply-list icon does.
                        if (info.getJObj() != null) {
                            DuowanUrls.viewFighterActivity(mThis,
                                    info.getServerName(), info.getName());
                        } else if (!isCommentVisible()) {
                            String s = info.isJson() ? info
                                    .getDisplayContent() : info.mText;
                                    viewActivity(mThis,
                                            info.getReplyKey(mkey),
                                            info.getReplyDes(mkey, mTitle), s,
                                            TYPE_REPLY_LIST);
                        }
                    }
                });

                // In read-only mode, plain-text entries are shown as official notices: the avatar
                // shrinks to 1×1 and is invisible, and the sex icon is removed.
                if (!isCommentVisible() && !info.isJson()) {
                    hold.nick.setText("官方公告");
                    hold.image.setVisibility(View.INVISIBLE);
                    hold.image.setLayoutParams(new LinearLayout.LayoutParams(1,
                            1));
                    hold.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                            0);
                }
                // Debug mode restores a 60×60 avatar that, when tapped, calls the entry's delete
                // URL on a separate thread with toasts before and after. It also reveals the
                // report button, which opens the report thread in read-only mode.
                if (enableDebug()) {
                    hold.image.setVisibility(View.VISIBLE);
                    hold.image.setLayoutParams(new LinearLayout.LayoutParams(60,
                            60));
                    hold.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.ToastShow(mThis, "开始封禁");
                                        }
                                    });
                                    String url = info.deleteUrl(mThis);
                                    MLOG.i(TAG, "ban url = " + url);
                                    HttpToolkit d = new HttpToolkit(
                                            info.deleteUrl(mThis));
                                    d.DoGet();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.ToastShow(mThis, "封禁成功");
                                        }
                                    });
                                }
                            }.start();
                        }
                    });
                    findViewById(R.id.btn_report).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_report).setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    viewActivity(mThis, "report_ad_user",
                                            "举报用户", TYPE_NO_COMMENT);
                                }
                            });
                }
            }
            return convertView;
        }
    }

    /**
     * Receives one page of comments from load, wraps each in MyUMComment and appends it to the
     * adapter.
     */
    private class outerFetchCommetsListener implements SocializeListeners.FetchCommetsListener {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(int code, List<UMComment> comments,
                SocializeEntity socialentity) {
            int mTotoal = 0;
            int cSize = 0;
            // Only code 200 touches the list and footer. Other codes go straight to getWarn and a
            // toast.
            if (code == 200) {
                cSize = comments.size();
                mTotoal = socialentity.getCommentCount();
                if (cSize > 0) {
                    for (UMComment item : comments) {
                        final MyUMComment info = new MyUMComment(item);
                        UMCommentListActivity.this.mAdapter.addItem(info);
                    }
                    UMCommentListActivity.this.mAdapter.notifyDataSetChanged();
                    Log.i(TAG,
                            "load" + loadDt + "result=" + comments.size()
                            + " count=" + socialentity.getCommentCount());
                    // The next page starts after the last loaded comment
                    loadDt = comments.get(cSize - 1).mDt;
                }
                // The footer offers more when the server total exceeds the adapter's count; for
                // example, a total of 45 with 20 loaded shows the button labelled with 45.
                if (mTotoal > UMCommentListActivity.this.mAdapter.getCount()) {
                    textMore.setText(Html.fromHtml("<big>点击读取更多</big><br>"
                            + StyleUtil.getColorChengFont("共" + mTotoal + "条",
                                    false)));
                    textMore.setVisibility(View.VISIBLE);
                } else {
                    textMore.setVisibility(View.GONE);
                }
                // The footer ad is filled at most once, on the first fetch that reports more than
                // 20 comments while the placeholder is still empty.
                if (mFooterAdwrap != null
                        && mFooterAdwrap.getChildCount() == 0 && mTotoal > 20) {
                    mWapsMgr.inflateWhenLow(mThis, mFooterAdwrap);
                }
            }
            showLoading(false, getWarn(code, mTotoal, cSize));
        }
    }

    /**
     * Returns null for a successful non-empty page, so showLoading toasts nothing. On success it
     * instead reports an empty thread when total is 0, or no more content when total is non-zero
     * but this page is empty. For other codes it prefixes the number to a message; for example,
     * 103 gets the no-response text and an unlisted code such as 500 gets the default text.
     */
    private String getWarn(int code, int total, int count) {
        String warnText = "未定位到错误";
        if (code == 200) {
            warnText = null;
            if (total == 0) {
                warnText = "还没有人发过内容哈";
            }
            if (total != 0 && count == 0) {
                warnText = "没有更多内容";
            }
        }
        else {
            if (code == 101) {
                warnText = "没有Oauth授权";
            } else if (code == 102) {
                warnText = "未知错误";
            } else if (code == 103) {
                warnText = "服务器没响应";
            } else if (code == 104) {
                warnText = "初始化失败";
            } else if (code == 105) {
                warnText = "参数错误";
            }
            warnText = code + warnText;
        }
        return warnText;

    }
}
