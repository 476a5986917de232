/*
 * Tests the About screen in Robolectric by clicking through it as a user would, each test starting
 * from a new main screen and opening About with the about helper. The tests cover the version
 * text, the feedback conversation, the rate button with and without a matching market app, the
 * my_apps online parameter, background styles saved under style_bg, and the full-screen setting.
 * Several tests open About more than once over the same main screen, so that screens created later
 * read the settings that earlier clicks saved through ConfigHelper. backTo runs main's resume,
 * where the saved style is expected to be applied.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.wallpapers.WallPapersActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The About page as a person reaches it: the main screen's btn_about, then its buttons. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * Clicks btn_about and returns the AboutActivity that click started. Calling it again over the
	 * same main screen creates a new About, so the new screen reads whatever settings the previous
	 * one saved.
	 */
	private static AboutActivity about(MainActivity main) {
		main.findViewById(R.id.btn_about).performClick();
		return Launch.next(main, AboutActivity.class);
	}

	/** What Android does to the screen below when the one above closes. */
	private static void backTo(MainActivity main) {
		// Calls main's onResume through the instrumentation. The style tests rely on this to see
		// the saved background reapplied to main's rootId.
		android.app.ActivityThread.currentActivityThread().getInstrumentation().callActivityOnResume(main);
	}

	/**
	 * Backgrounds are compared by the R.drawable id the background was created from, which is read
	 * from the Robolectric shadow of the view's drawable.
	 */
	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void versionShowsTheAppNameAndTheManifestVersionWithChannel() {
		AboutActivity about = about(Launch.main());
		// Going by the test name, the string joins the app name, "v", the manifest version and the
		// channel after a dot: 车标, 1.0 and local.
		assertEquals("车标 v1.0.local", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
	}

	@Test
	public void feedbackScreenAddsTheWrittenMessageToThePhonesConversation() {
		// UMengUtil keeps its feedback agent, made with the first main screen of this JVM.
		ReflectionHelpers.setStaticField(UMengUtil.class, "agent", null);
		AboutActivity about = about(Launch.main());
		about.findViewById(R.id.text_feed).performClick();
		ConversationActivity fb = Launch.next(about, ConversationActivity.class);
		// The message box is found by position: the first child of the content view, then that
		// child's second child, whose children are the EditText and the send Button. Any change in
		// ConversationActivity's child order breaks these casts.
		ViewGroup bar = (ViewGroup) ((ViewGroup) fb.findViewById(android.R.id.content)).getChildAt(0);
		bar = (ViewGroup) bar.getChildAt(1);
		((EditText) bar.getChildAt(0)).setText("车标太少了");
		((Button) bar.getChildAt(1)).performClick();
		// A new FeedbackAgent reads the stored default conversation. Exactly one reply holding the
		// typed text therefore shows that the send reached the conversation, not just the screen.
		List<Reply> replies = new FeedbackAgent(fb).getDefaultConversation().getReplyList();
		assertEquals(1, replies.size());
		assertEquals("车标太少了", replies.get(0).content);
	}

	@Test
	public void rateAsksTheMarketForThisAppOrToastsWhenThereIsNone() {
		AboutActivity about = about(Launch.main());
		about.findViewById(R.id.text_comment).performClick();
		// No activity resolves the market intent yet, so the first click only shows this toast.
		assertEquals("未找到合适的市场软件", ShadowToast.getTextOfLatestToast());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velvono.carskong"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.market";
		store.activityInfo.name = "Details";
		// Registering a resolver for this package's exact market details URI lets the second click
		// find a market. That click then starts an ACTION_VIEW intent carrying that URI instead of
		// toasting.
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(market, store);
		about.findViewById(R.id.text_comment).performClick();
		Intent started = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(market.getData(), started.getData());
	}

	@Test
	public void myAppsListsTheOnlineParameterLeavingOutThisAppAndHidesWithoutIt() {
		MainActivity main = Launch.main();
		// Before my_apps is set, the author block is hidden.
		assertEquals(View.GONE, about(main).findViewById(R.id.contain_author).getVisibility());

		// The JSON lists two apps, one of which is this app's own package, com.velvono.carskong.
		// The About screen opened next must list only the other one, so the count is 1 and the
		// title is 英雄联盟控.
		MobclickAgent.setConfigParams(main, "my_apps", "[{\"title\":\"英雄联盟控\",\"icon\":\"\",\"url\":\"com.velvono.lol\"},"
				+ "{\"title\":\"车标\",\"icon\":\"\",\"url\":\"com.velvono.carskong\"}]");
		ViewGroup author = (ViewGroup) about(main).findViewById(R.id.contain_author);
		assertEquals(View.VISIBLE, author.getVisibility());
		// The app list is taken to be the last child of contain_author.
		ViewGroup apps = (ViewGroup) author.getChildAt(author.getChildCount() - 1);
		assertEquals(1, apps.getChildCount());
		assertEquals("英雄联盟控", ((TextView) apps.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void aChosenStyleIsSavedAndEveryScreenShowsItOnResume() {
		MainActivity main = Launch.main();
		AboutActivity about = about(main);
		ViewGroup styles = (ViewGroup) about.findViewById(R.id.contain_styles);
		// There are eight style swatches. Tapping index 3 saves 3 under style_bg, and both the
		// wallpaper screen and the resumed main screen then show bg_sand_pink_tile.
		assertEquals(8, styles.getChildCount());
		styles.getChildAt(3).performClick();
		assertEquals(3, ConfigHelper.GetInstance(about).loadNumberKey("style_bg"));

		about.findViewById(R.id.btn_wallpaper).performClick();
		WallPapersActivity gallery = Launch.next(about, WallPapersActivity.class);
		assertEquals(R.drawable.bg_sand_pink_tile, background(gallery.findViewById(R.id.rootId)));
		backTo(main);
		assertEquals(R.drawable.bg_sand_pink_tile, background(main.findViewById(R.id.rootId)));
	}

	@Test
	public void aStyleBeyondTheTableShowsItsLastEntryAndANegativeOneLeavesTheBackground() {
		MainActivity main = Launch.main();
		ConfigHelper config = ConfigHelper.GetInstance(main);
		// A value of 12 is beyond the eight entries, yet the resumed main screen shows
		// bg_sand_balck_tile, the table's last entry. The swatch list still holds eight entries.
		config.saveKey("style_bg", "12");
		config.commit();
		backTo(main);
		assertEquals(R.drawable.bg_sand_balck_tile, background(main.findViewById(R.id.rootId)));
		assertEquals(8, ((LinearLayout) about(main).findViewById(R.id.contain_styles)).getChildCount());

		config.saveKey("style_bg", "-1");
		config.commit();
		// The background is set by hand first, so that the assertion shows a style of -1 leaves
		// whatever background is already there on resume.
		main.findViewById(R.id.rootId).setBackgroundResource(R.drawable.bg_green);
		backTo(main);
		assertEquals(R.drawable.bg_green, background(main.findViewById(R.id.rootId)));
	}

	@Test
	public void fullScreenSettingOpensLaterScreensWithoutTheStatusBar() {
		MainActivity main = Launch.main();
		AboutActivity about = about(main);
		about.findViewById(R.id.toggle_fullscreen).performClick();
		assertTrue(ConfigHelper.GetInstance(about).isFullScreen());
		// The setting is saved at once, but the About screen already open keeps its status bar;
		// only screens created after the tap go full screen.
		assertFalse(isFullScreen(about));

		about.findViewById(R.id.btn_wallpaper).performClick();
		assertTrue(isFullScreen(Launch.next(about, WallPapersActivity.class)));
		about = about(main);
		assertTrue(isFullScreen(about));

		// The toggle shows the saved setting, so one tap turns it off again.
		ToggleButton toggle = (ToggleButton) about.findViewById(R.id.toggle_fullscreen);
		assertTrue(toggle.isChecked());
		// Tapping the checked toggle saves the setting as off, so the next About opens without the
		// flag.
		toggle.performClick();
		assertFalse(isFullScreen(about(main)));
	}

	private static boolean isFullScreen(android.app.Activity a) {
		// Masks FLAG_FULLSCREEN out of the window's layout params; any nonzero result counts as
		// full screen.
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}
}
