/*
 * Shows a web page or an HTML string, configured by an AbsWebView.WebViewParam passed through a
 * static field; the static launchers only fill in different fields before starting. onCreate
 * copies the parameters, then sets the title bar, full screen, ad flag and orientation before the
 * layout loads. It wires the toolbar buttons and lets init load either the URL or the inline data.
 * Back steps through web history before leaving, and the web view is paused, resumed and destroyed
 * along with the activity.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.ui.UMCommentPreView;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.utils.Utils;

public class WebViewActivity extends AbsActivity implements View.OnClickListener {

	AbsWebView mWebView;
	TextView txtLoading;
	public static String TAG = "WebViewActivity";
	/**
	 * Handoff slot written by startActivity just before the intent is sent, since the parameters
	 * are not put into the intent.
	 */
	public static AbsWebView.WebViewParam sWebViewParam;
	private AbsWebView.WebViewParam mWebViewParam;

	public static void startActivity(final Context context, final AbsWebView.WebViewParam w) {
		sWebViewParam = w;
		Intent intent = new Intent(context, WebViewActivity.class);
		context.startActivity(intent);
	}

	public static void viewMyApps(Context context, String url) {
		AbsWebView.WebViewParam wp = new AbsWebView.WebViewParam();
		wp.mIsPortrait = true;
		wp.mUrl = url;
		startActivity(context, wp);
	}

	public static void startActivity(Context context, String url, int cachemode) {
		AbsWebView.WebViewParam wp = new AbsWebView.WebViewParam();
		wp.mUrl = url;
		wp.mCacheMode = cachemode;
		startActivity(context, wp);
	}

	public static void startActivityNoADNromal(Context context, String url, boolean isP) {
		AbsWebView.WebViewParam wp = new AbsWebView.WebViewParam();
		wp.mUrl = url;
		// Each launcher here sets only the fields it names; the rest keep WebViewParam's defaults.
		wp.mCacheMode = 0;
		wp.mIsPortrait = isP;
		wp.mNeedAd = false;
		startActivity(context, wp);
	}

	public static void startActivityNromal(Context context, String url, boolean isP) {
		AbsWebView.WebViewParam wp = new AbsWebView.WebViewParam();
		wp.mUrl = url;
		wp.mCacheMode = 0;
		wp.mIsPortrait = isP;
		wp.mNeedAd = true;
		startActivity(context, wp);
	}

	public static void startActivityNoAD(Context context, String url, int cachemode, boolean isP) {
		AbsWebView.WebViewParam wp = new AbsWebView.WebViewParam();
		wp.mUrl = url;
		wp.mCacheMode = cachemode;
		wp.mIsPortrait = isP;
		wp.mNeedAd = false;
		startActivity(context, wp);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the parameters read at creation, so a later launch that overwrites the static slot
		// does not change this instance.
		mWebViewParam = sWebViewParam;
		if (mWebViewParam == null) {
			MLOG.e(TAG, "mWebViewParam == null");
			finish();
			return;
		}
		// requestWindowFeature must come before setContentView, since Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (mWebViewParam.mFullScreen)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.abs_webview);
		this.needAd = mWebViewParam.mNeedAd;
		if (mWebViewParam.mIsPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		this.findViewById(R.id.btn_share).setOnClickListener(this);
		this.findViewById(R.id.btn_close).setOnClickListener(this);
		this.findViewById(R.id.btn_refresh).setOnClickListener(this);
		this.findViewById(R.id.btn_web).setOnClickListener(this);

		// init looks up views from the layout, so it must run after setContentView.
		init();
		if (mWebViewParam.mIsCommentable) {
			UMCommentPreView umc = new UMCommentPreView(this.mThis);
			ViewGroup vg = (ViewGroup) findViewById(R.id.rootId);
			vg.addView(umc);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			umc.setLayoutParams(lp);
			umc.init(mWebViewParam.mUrl, "评论");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (this.mWebView != null)
				mWebView.onResume();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (this.mWebView != null)
				mWebView.onPause();
		} catch (Exception e) {
		}
	}

	public void init() {
		mWebView = (AbsWebView) findViewById(R.id.abs_webview);
		mWebView.init(findViewById(R.id.view_process), mWebViewParam);
		// With no inline data the URL is loaded. Otherwise the HTML string is shown with a null
		// base URL and the comment preview replaces the toolbar buttons.
		if (mWebViewParam.mData == null) {
			mWebView.loadUrlProcess(mWebViewParam.mUrl);
		} else {


			boolean isGood = true;
			try { // 避免抛出异常
				findViewById(R.id.contain_btns).setVisibility(View.GONE);
				findViewById(R.id.comment_preview).setVisibility(View.VISIBLE);
				UMCommentPreView.SHOW(mThis,mWebViewParam.mKEY,mWebViewParam.mTITLE);
				mWebView.loadDataWithBaseURL(null, mWebViewParam.mData, "text/html", mWebViewParam.mEncoding,
						null);
			} catch (Exception e) {
				isGood = false;
			}
			// The raw data also opens in DocViewActivity when the inline branch threw, or whenever
			// the config reports debug mode.
			if (!isGood || ConfigHelper.isDebug()) {
				DocViewActivity.viewDocActivity(mWebViewParam.mData + "<br>", "", mThis, null);
			}

		}

		// Exposes the object to page scripts under the name "lolbox", registered after loading
		// starts.
		mWebView.addJavascriptInterface(new DuoWanJavaScriptObject(mWebView, mThis), "lolbox");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back moves through the page history first and only reaches the superclass once there is
		// nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_refresh) {
			mWebView.refresh();
		}
		if (v.getId() == R.id.btn_close) {
			this.finish();
		}
		if (v.getId() == R.id.btn_share) {
			UMengSnsUtil.tackScreenAndShare(mThis);
		}
		if (v.getId() == R.id.btn_web) {
			String url = this.mWebView.getUrl();
			// Falls back to the starting URL when the web view reports no current address, for
			// example before the first page loads.
			if (url == null || url.length() == 0)
				url = mWebViewParam.mUrl;
			ViewInWebBrowser(mThis, url);
		}
	}

	public static void ViewInWebBrowser(Context context, String url) {

		if (url == null) {
			Utils.ToastShow(context, "地址解析错误");
		} else {
			MLOG.i(TAG, "url=" + url);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Starts the browser only when Utils.isExistIntent accepts the view intent; otherwise
			// nothing happens and no message is shown.
			if (Utils.isExistIntent(context, i)) {
				context.startActivity(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before the activity's own teardown; the null check covers an
		// activity that finished before init ran.
		if (this.mWebView != null)
			this.mWebView.destroy();
		super.onDestroy();
	}
}
