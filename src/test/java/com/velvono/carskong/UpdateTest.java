/*
 * Drives UMengUtil.checkUpdate against the online parameter update_info_newest, which checkNewest
 * writes as a JSON notice with version, content and download path. A notice that is not newer than
 * the installed version only toasts; a newer one opens CustomDialogActivity, whose update button
 * starts a view of the download address. Version parts compare as numbers. The listeners set on
 * the static agents are dropped after each test.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.wallpapers.CustomDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The update check, the update dialog, the feedback notification and the online parameters they read. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The download path in the notice; the dialog's update button must start a view of exactly
	 * this address.
	 */
	private static final String APK = "http://example.com/carskong.apk";

	@After
	public void forgetListeners() {
		// Both listeners are set through static methods; clearing them keeps one test's listener
		// from firing in the next.
		UmengUpdateAgent.setUpdateListener(null);
		MobclickAgent.setOnlineConfigureListener(null);
	}

	private static void checkNewest(MainActivity main, String version) {
		// With null the parameter is left as it is, unset in a fresh test, so the check finds no
		// notice.
		if (version != null) {
			MobclickAgent.setConfigParams(main, "update_info_newest",
					"{\"version\":\"" + version + "\",\"content\":\"*修正问题*新增车标\",\"path\":\"" + APK + "\"}");
		}
		UMengUtil.checkUpdate(main, true);
		// Idled so the check's results, toast or dialog, are in place before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startChecksUpdateAndFeedbackRepliesWithoutOpeningAnything() {
		MainActivity main = Launch.main();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyANewerVersionInTheOnlineNoticeOpensTheUpdateDialog() {
		MainActivity main = Launch.main();
		checkNewest(main, null);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());

		// 1.0 is not newer than the installed version: nothing opens, only a toast that the
		// address was copied.
		checkNewest(main, "1.0");
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("当前是最新版本,下载地址复制成功", ShadowToast.getTextOfLatestToast());

		checkNewest(main, "1.1");
		CustomDialogActivity dialog = Launch.next(main, CustomDialogActivity.class);
		assertTrue(((TextView) dialog.findViewById(R.id.txt_title)).getText().toString().endsWith("1.1"));
		// Each '*' in the content starts a new line in the dialog.
		assertEquals("\n*修正问题\n*新增车标", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
		dialog.findViewById(R.id.btn_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(APK, download.getDataString());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void versionPartsCompareAsNumbersSo1Point10IsNewerThan1Point9() {
		MainActivity main = Launch.main();
		// Sets the installed versionName through Robolectric's package manager. Compared as text,
		// 1.10 would sort before 1.9; compared part by part as numbers, 10 > 9, so the dialog has
		// to open.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.9";
		checkNewest(main, "1.10");
		Launch.next(main, CustomDialogActivity.class);
	}
}
