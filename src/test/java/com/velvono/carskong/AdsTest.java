/*
 * Tests where ads appear across the app's screens: whether a banner strip is added to a screen's
 * container, whether it can be closed, and when the interstitial or the app wall is requested. The
 * inputs are the network state set by networkUp, the adconfig online parameter, the UMENG_CHANNEL
 * manifest metadata and the vip preference. The banner helper treats a container's last child as
 * the strip when that child holds contain_ad. resetStatics puts back three static fields after
 * each test, because statics outlive a single test.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qq.e.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.velvono.carskong.GuestActivity.Question;
import com.velvono.common.mmadview.CPAdMgr;
import com.velvono.common.mmadview.CP_Banner_GDT;
import com.velvono.common.wallpapers.UMCommentListActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Banners, the interstitial and the app wall through the GDT stand-in, as adconfig and the network allow. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@After
	public void resetStatics() {
		// Restoring these to false and null stops a test that turns on low ads or study mode, or
		// opens a car detail, from changing the tests that run after it.
		CPAdMgr.mEnableLowAD = false;
		Question.studyMode = false;
		CarDetailActivity.SCar = null;
	}

	/** The phone is on Wi-Fi (the host's NetworkInfo carries no type name of its own). */
	private static void networkUp() {
		Context app = RuntimeEnvironment.getApplication();
		// Builds a connected Wi-Fi NetworkInfo. The arguments are detailed state, type TYPE_WIFI,
		// subtype 0, available true, and state CONNECTED.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Setting mTypeName by reflection makes getTypeName return "WIFI" for code that checks the
		// type by name.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// Registers the Wi-Fi info under TYPE_WIFI on the application's shadow
		// ConnectivityManager.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** The ad_banner strip that WapsMgr added last to the container, or null. */
	private static View banner(ViewGroup container) {
		int n = container.getChildCount();
		// Only the last child is examined. An empty container, or a last child without contain_ad,
		// yields null, so a strip followed by other views would not be found.
		View last = n == 0 ? null : container.getChildAt(n - 1);
		return last == null || last.findViewById(R.id.contain_ad) == null ? null : last;
	}

	private static AboutActivity about(MainActivity main) {
		main.findViewById(R.id.btn_about).performClick();
		return Launch.next(main, AboutActivity.class);
	}

	@Test
	public void withANetworkScreensGetAClosableBanner() {
		networkUp();
		MainActivity main = Launch.main();
		View banner = banner((ViewGroup) main.findViewById(R.id.contain_ad_middle));
		ViewGroup contain = (ViewGroup) banner.findViewById(R.id.contain_ad);
		// The strip's contain_ad holds a GDT AdView as its first child.
		assertTrue(contain.getChildAt(0) instanceof AdView);
		View close = banner.findViewById(R.id.btn_close_ad);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		// Closing hides the whole strip rather than removing it from the container.
		assertEquals(View.GONE, banner.getVisibility());

		// The About screen still gets its own strip in rootId after the main screen's strip was
		// closed.
		assertNotNull(banner((ViewGroup) about(main).findViewById(R.id.rootId)));
	}

	@Test
	public void aVipOnTheAnzhiChannelGetsTheMainScreenWithNoInterstitial() {
		Context app = RuntimeEnvironment.getApplication();
		// The channel is changed in the package's own metadata, and vip "1" is written to the
		// config preferences before launch. The main screen must then stay open rather than
		// finishing.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "anzhi");
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("vip", "1").commit();
		assertFalse(Launch.main().isFinishing());
	}

	@Test
	public void withoutANetworkNoBanner() {
		MainActivity main = Launch.main();
		// With no network registered, neither the main screen nor About gets a strip.
		assertNull(banner((ViewGroup) main.findViewById(R.id.contain_ad_middle)));
		assertNull(banner((ViewGroup) about(main).findViewById(R.id.rootId)));
	}

	@Test
	public void adconfigLowerAdKeepsOnlyForcedBannersAndClosableNewHidesTheClose() {
		networkUp();
		// With lower_ad set to true, the main screen gets no banner but About still does. With
		// closeable_new set to false, About's close button is hidden.
		MobclickAgent.setConfigParams(RuntimeEnvironment.getApplication(), "adconfig",
				"{\"banner\":\"GDT_ID\",\"cp\":\"GDT_ID\",\"lower_ad\":\"true\",\"closeable_new\":\"false\"}");
		MainActivity main = Launch.main();
		assertNull(banner((ViewGroup) main.findViewById(R.id.contain_ad_middle)));
		View banner = banner((ViewGroup) about(main).findViewById(R.id.rootId));
		assertEquals(View.GONE, banner.findViewById(R.id.btn_close_ad).getVisibility());
	}

	@Test
	public void theQuizAnswerPageOnWifiAsksTheInterstitialInsteadOfABanner() {
		networkUp();
		MainActivity main = Launch.main();
		main.onWindowFocusChanged(true);
		main.findViewById(R.id.btn_guess).performClick();
		main.findViewById(R.id.txt_guess_title).performClick();
		((ListView) main.findViewById(R.id.list_guess)).performItemClick(null, 3, 3);
		GuestActivity quiz = Launch.next(main, GuestActivity.class);
		quiz.findViewById(R.id.txt_question).performClick();
		CarDetailActivity detail = Launch.next(quiz, CarDetailActivity.class);
		// On Wi-Fi, the answer page gets no banner strip.
		assertNull(banner((ViewGroup) detail.findViewById(R.id.rootId)));
		// the interstitial is loaded a second later; the stand-in has none to show
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Success is shown by an "onFail" log under CP_Banner_GDT's tag after the delay, while the
		// detail page stays open.
		assertTrue(ShadowLog.getLogsForTag(CP_Banner_GDT.TAG).stream().anyMatch(l -> l.msg.equals("onFail")));
		assertFalse(detail.isFinishing());
	}

	@Test
	public void theCommentBoardsAppWallButtonOpensTheWall() {
		MainActivity main = Launch.main();
		main.findViewById(R.id.btn_talk).performClick();
		UMCommentListActivity board = Launch.next(main, UMCommentListActivity.class);
		ListView list = (ListView) board.findViewById(R.id.list_t);
		// The footer is the adapter's last item. Its last child is the app wall button, which
		// toasts 暂无推荐应用 when there are no recommended apps.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(footer.getChildCount() - 1).performClick();
		assertEquals("暂无推荐应用", ShadowToast.getTextOfLatestToast());
	}
}
