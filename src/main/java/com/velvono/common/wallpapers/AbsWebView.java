/*
 * Hosts web pages in a WebView and drives a thin horizontal progress bar while they load. init
 * applies a WebViewParam to the settings and installs the clients. From then on, every load and
 * every in-page navigation goes through loadUrlProcess, which lets YoukuVideo.handle claim the URL
 * first. Progress values reach mHandler as message codes, and it sizes, shows or hides the bar
 * view. Call init before any load, because the handler uses the bar view that init stores.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvono.common.ui.YoukuVideo;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;

public class AbsWebView extends WebView {
	/**
	 * Options read by init. A default instance is what init(View) uses.
	 */
	public static class WebViewParam {
		public String mUrl;
		public String mTITLE;
		public String mKEY;
		public boolean mNeedAd = true;
		public boolean mIsPortrait = false;
		public boolean mIsCommentable = false;
		public boolean mBlockImage = false;
		public int mCacheMode = 0;
		public String mData = null;
		public String mEncoding = "GB2312";
		public boolean mEnableJs = true;

		public boolean mZoom = true;// 缩放
		public boolean mPlugins = false;// 插件

		public boolean mAllowFileAccess = false;

		public boolean mFullScreen = false;
	}

	public AbsWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AbsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsWebView(Context context) {
		super(context);
	}

	private View mProcess;
	private static final String TAG = "AbsWebView";
	/**
	 * Receives progress percentages as message codes on the thread that built this view. 0
	 * restarts the bar at 2%, 100 hides it, and any other value sets the bar width in proportion.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					setProcessWidth(2);
					mProcess.setVisibility(View.VISIBLE);
					break;
				case 100:
					mProcess.setVisibility(View.GONE);
					break;
				default:
					setProcessWidth(msg.what);
					break;
				}
			}
			super.handleMessage(msg);
		};
	};

	/** 设置水平进度条宽度 */
	private void setProcessWidth(int progress) {
		ViewGroup.LayoutParams lp = mProcess.getLayoutParams();
		lp.width = Utils.getDisplayRect(getContext()).width() * progress / 100;
		lp.height = 4;
		mProcess.setLayoutParams(lp);
	}

	public void refresh() {
		// LOAD_NO_CACHE stays set for all later loads, not just this one. If getUrl() is null,
		// loadUrlProcess ignores it.
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		loadUrlProcess(getUrl());
	}

	public void init(View processView) {
		init(processView, new WebViewParam());
	}

	/** 初始化 */
	public void init(View processView, final WebViewParam wp) {
		mProcess = processView;

		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		getSettings().setJavaScriptEnabled(wp.mEnableJs);
		getSettings().setAllowFileAccess(wp.mAllowFileAccess);

		getSettings().setBlockNetworkImage(wp.mBlockImage);
		// The value is passed to WebSettings unchanged, so it must be one of the WebSettings
		// cache-mode constants.
		getSettings().setCacheMode(wp.mCacheMode);
		getSettings().setBuiltInZoomControls(wp.mZoom);
		getSettings().setSupportZoom(wp.mZoom);

		// 启用database
		getSettings().setDatabaseEnabled(true);
		// An app-private directory named "database" holds the WebView database files.
		String dir = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 设置数据库路径
		getSettings().setDatabasePath(dir);

		// 启用localStorage 和 sessionStorage
		getSettings().setDomStorageEnabled(true);

		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		setScrollContainer(true);

		setWebViewClient(new WebViewClient() {
			// Returning true tells the WebView the app handled the navigation. The link is then
			// reloaded through loadUrlProcess so the progress bar and YoukuVideo.handle see it
			// too.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadUrlProcess(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100 and is used directly as the message code.
				mHandler.sendEmptyMessage(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/** 下载网页 显示进度条 */
	public void loadUrlProcess(String strUrl) {
		if (strUrl != null) {
			// When YoukuVideo.handle returns true, the URL is neither loaded nor shown on the
			// progress bar.
			if (!YoukuVideo.handle(getContext(), strUrl, mHandler)) {
				mHandler.sendEmptyMessage(0);
				loadUrl(strUrl);
				MLOG.i(TAG, "loadUrlProcess" + strUrl);
			}
		}
	}

	@Override
	/** 销毁 */
	public void destroy() {
		setVisibility(GONE);
		// The clients are detached before stopLoading and super.destroy, so a late callback cannot
		// post progress to a view being torn down.
		getSettings().setJavaScriptEnabled(false);
		setWebViewClient(null);
		setWebChromeClient(null);
		stopLoading();
		super.destroy();
	}
}
