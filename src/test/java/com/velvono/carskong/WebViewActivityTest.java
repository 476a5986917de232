/*
 * Checks WebViewActivity as the links tab (openFirstLink) and the car-home button open it.
 * Robolectric's ShadowWebView gives the loaded URLs, the page's clients to call directly, and a
 * history to fill. idle and pressBack are also used by YoukuVideoTest; pressBack idles after the
 * key so posted work runs. YoukuVideo.mClickUrl is static and set by the video test, so it is
 * cleared after each test.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.velvono.common.ui.YoukuVideo;
import com.velvono.common.wallpapers.DuoWanJavaScriptObject;
import com.velvono.common.wallpapers.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser as the links tab and the car-home button open it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	/**
	 * Address of the first row of the links list, which the browser loads on opening.
	 */
	private static final String FIRST_LINK = "http://tools.iask.cn/iask/tools/clwg_index.php?vt=4";

	@After
	public void resetStatics() {
		YoukuVideo.mClickUrl = null;
	}

	/** Links tab, first row: the browser opens on that row's address. */
	static WebViewActivity openFirstLink() {
		MainActivity main = Launch.main();
		main.onWindowFocusChanged(true); // the shown window gets focus, as on a phone
		((ViewGroup) main.findViewById(R.id.contain_right_btns)).getChildAt(0).performClick();
		ListView list = (ListView) main.findViewById(R.id.list_urls);
		// The row's view is built from the adapter so performItemClick has a view to pass.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return Launch.next(main, WebViewActivity.class);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pressBack(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void linksListOpensThePageWithItsProgressBarAndTheLolboxObject() {
		WebViewActivity web = openFirstLink();
		WebView page = (WebView) web.findViewById(R.id.abs_webview);
		ShadowWebView shadow = shadowOf(page);
		View bar = web.findViewById(R.id.view_process);
		assertEquals(FIRST_LINK, shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The page gets a JavaScript object under the name lolbox.
		assertTrue(shadow.getJavascriptInterface("lolbox") instanceof DuoWanJavaScriptObject);

		// a link tapped in the page loads in the same view; the bar goes once the page is in
		shadow.performSuccessfulPageLoadClientCallbacks();
		String link = "http://auto.sina.cn/";
		// true: the client loads the link itself into the same WebView.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, link));
		idle();
		assertEquals(link, shadow.getLastLoadedUrl());
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void buttonsOpenInBrowserRefreshWithoutCacheShareAndClose() {
		MainActivity main = Launch.main();
		main.findViewById(R.id.btn_car_home).performClick();
		WebViewActivity web = Launch.next(main, WebViewActivity.class);
		WebView page = (WebView) web.findViewById(R.id.abs_webview);
		String home = "http://m.autohome.com.cn";
		assertEquals(home, shadowOf(page).getLastLoadedUrl());

		// a phone with a web browser
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(home));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.android.browser";
		browser.activityInfo.name = "BrowserActivity";
		// The resolve entry lets btn_web find an app that can view the address.
		shadowOf(web.getPackageManager()).addResolveInfoForIntent(view, browser);
		web.findViewById(R.id.btn_web).performClick();
		Intent started = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(home, started.getDataString());

		// Progress 100 hides the bar, so the refresh check below can see it come back.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		idle();
		View bar = web.findViewById(R.id.view_process);
		assertEquals(View.GONE, bar.getVisibility());
		web.findViewById(R.id.btn_refresh).performClick();
		idle();
		// Refresh turns the cache off, reloads the same address and shows the bar.
		assertEquals(WebSettings.LOAD_NO_CACHE, page.getSettings().getCacheMode());
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(home, shadowOf(page).getLastLoadedUrl());

		web.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(web).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());

		web.findViewById(R.id.btn_close).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void backStepsBackThroughThePagesThenCloses() {
		WebViewActivity web = openFirstLink();
		WebView page = (WebView) web.findViewById(R.id.abs_webview);
		ShadowWebView shadow = shadowOf(page);
		// the history a WebView keeps of the pages it showed
		shadow.pushEntryToHistory(FIRST_LINK);
		shadow.getWebViewClient().shouldOverrideUrlLoading(page, "http://auto.sina.cn/");
		shadow.pushEntryToHistory("http://auto.sina.cn/");

		// The first back goes one page back in the history and the activity stays; the second,
		// with no earlier page, closes it.
		pressBack(web);
		assertEquals(FIRST_LINK, page.getUrl());
		assertFalse(web.isFinishing());
		pressBack(web);
		assertTrue(web.isFinishing());
	}

	@Test
	public void videoAddressesOf56GoToTheVideoHandlerOthersLoad() throws Exception {
		WebViewActivity web = openFirstLink();
		WebView page = (WebView) web.findViewById(R.id.abs_webview);
		ShadowWebView shadow = shadowOf(page);
		WebViewClient client = shadow.getWebViewClient();
		View bar = web.findViewById(R.id.view_process);

		String[] videos = { "http://www.56.com/u73/v_OTg2NzY4NjU.html", "http://m.56.com/view/id-OTg2NzY4NjU.html" };
		for (String video : videos) {
			// A video page address is kept by the client: the page does not change, and the
			// address goes to YoukuVideo.mClickUrl.
			assertTrue(client.shouldOverrideUrlLoading(page, video));
			assertEquals(FIRST_LINK, shadow.getLastLoadedUrl());
			assertEquals(video, YoukuVideo.mClickUrl);
			// no network here: the video's details never come, and the bar closes when the try ends
			for (int i = 0; i < 500 && !(bar.getVisibility() == View.GONE); i++) {
				Thread.sleep(10);
				idle();
			}
			assertEquals("bar closed after " + video, View.GONE, bar.getVisibility());
		}
		// Other pages of the same site, its home page and its search results, load normally.
		String[] pages = { "http://www.56.com/", "http://m.56.com/index.php?action=search&do=result&search=x" };
		for (String other : pages) {
			client.shouldOverrideUrlLoading(page, other);
			assertEquals(other, shadow.getLastLoadedUrl());
		}
	}
}
