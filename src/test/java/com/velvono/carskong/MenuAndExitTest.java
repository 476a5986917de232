/*
 * Robolectric tests of the main screen's menu key, which offers one item that saves a screenshot
 * and starts a share chooser, of results passed back to the screen afterwards, and of the back
 * key, where a second press within two seconds of the warning finishes the screen and kills the
 * process. The key helper sends a down and up pair; shots counts files in the screenshot folder,
 * taking a folder that does not exist as zero files.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.umeng.socialize.sso.SinaSsoHandler;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The menu key's screenshot share, the back-twice exit of the main screen, and results coming back. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndExitTest {

	private static void key(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private static int shots() {
		// File.list returns null when the folder does not exist, which counts as zero.
		String[] names = new File(BitmapToolkit.DIR_DEFAULT + "ScreenShot/").list();
		return names == null ? 0 : names.length;
	}

	private static void shareFromMenu(Activity a) {
		key(a, KeyEvent.KEYCODE_MENU);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("菜单", menu.getTitle().toString());
		// The menu offers exactly one item, the screenshot share.
		assertArrayEquals(new CharSequence[] { "截图并分享" }, menu.getItems());
		menu.clickOnItem(0);
	}

	@Test
	public void menuKeySharesAScreenshotWithTheShareTextThenShowsTheKey() {
		MainActivity main = Launch.main();
		int before = shots();
		shareFromMenu(main);
		// Each share writes exactly one new screenshot file.
		assertEquals(before + 1, shots());
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real SEND intent in EXTRA_INTENT, with the share text and the
		// image stream.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(ConfigHelper.getShareTxt(main), send.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("车标 v1.0.local", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aResultComingBackAfterAShareGoesThroughTheSsoLookup() {
		MainActivity main = Launch.main();
		shareFromMenu(main);
		// A result with the SSO handler's request code and an extra holding null is handed back,
		// then an unrelated cancelled result with no data; neither may finish the screen.
		shadowOf(main).callOnActivityResult(new SinaSsoHandler().getRequestCode(), Activity.RESULT_OK,
				new Intent().putExtra("uid", "1").putExtra("none", (String) null));
		shadowOf(main).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
		assertFalse(main.isFinishing());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		MainActivity main = Launch.main();
		key(main, KeyEvent.KEYCODE_BACK);
		// The first back only warns.
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		key(main, KeyEvent.KEYCODE_BACK);
		assertTrue(main.isFinishing());
		// The second back within two seconds finishes the screen, and the shadow records the kill
		// of this process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aSecondBackAfterTwoSecondsOnlyWarnsAgain() throws Exception {
		MainActivity main = Launch.main();
		key(main, KeyEvent.KEYCODE_BACK);
		// Sleeping 2100 ms passes the two-second window, so the second back only warns again,
		// giving two toasts.
		Thread.sleep(2100);
		key(main, KeyEvent.KEYCODE_BACK);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		// the second warning starts a new two seconds
		key(main, KeyEvent.KEYCODE_BACK);
		assertTrue(main.isFinishing());
	}
}
