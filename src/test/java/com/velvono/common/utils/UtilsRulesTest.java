/*
 * Checks, under Robolectric, rules of shared helpers that the tests below reach directly. The
 * rules covered are: how StyleUtil rewrites a StringBuffer, RegexParser giving null for a page it
 * cannot get, ResourceSelector reading strings from the skin folder that ConfigHelper names,
 * MultiTaskMng taking a task id again after dropping or running it, and Utils.recycleADBmps racing
 * the icon display. The tests keep nothing in fields but go through the app's files folder,
 * preferences and static helpers.
 */
package com.velvono.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.velvono.common.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Rules of the shared helpers that no screen reaches on its own. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

	@Test
	public void replaceWithLongerTextReplacesEveryMatchOnce() {
		StringBuffer sb = new StringBuffer("a-a");
		// The replacement contains the search text itself, so the expected result shows the scan
		// resumes after each inserted text: "a-a" gets two tags and does not loop.
		StyleUtil.replace(sb, "a", "<b>a</b>");
		assertEquals("<b>a</b>-<b>a</b>", sb.toString());
	}

	@Test
	public void aPageThatNeitherNetworkNorCacheHasGivesNoResult() throws Exception {
		// Port 1 on loopback refuses the connection and a fresh test app has nothing stored for
		// this URL, so the parse has no text to work on.
		assertNull(new RegexParser().parseHtml("(a)", "http://127.0.0.1:1/page", new String[] { "k" }, null));
	}

	/**
	 * Writes the XML as UTF-8 so the Chinese values come back intact, into
	 * <files>/<name>/screenlock/91zns_other_theme_res.xml.
	 */
	private static String skin(String name, String xml) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + "/screenlock");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "91zns_other_theme_res.xml"));
		out.write(xml.getBytes("UTF-8"));
		out.close();
		// getParent drops the screenlock part, e.g. .../files/red/screenlock gives .../files/red,
		// the skin root that SKIN_USED is set to.
		return dir.getParent();
	}

	@Test
	public void anSdcardSkinGivesItsOwnStringsAndASwitchGivesTheNewOnes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConfigHelper config = ConfigHelper.GetInstance(app);
		config.saveKey(ResourceSelector.SKIN_USED, skin("red", "<app_name>红</app_name>"));
		config.commit();
		// Each read goes through getInstance after a commit; the second read expects 蓝, so the
		// selector must follow the changed SKIN_USED rather than keep the red skin's strings.
		assertEquals("红", ResourceSelector.getInstance(app).getString("app_name"));
		config.saveKey(ResourceSelector.SKIN_USED, skin("blue", "<app_name>蓝</app_name>"));
		config.commit();
		assertEquals("蓝", ResourceSelector.getInstance(app).getString("app_name"));
	}

	/**
	 * An interrupt only ends the wait early, so ran is still counted down.
	 */
	private static MultiTaskMng.IdentityTask task(String id, final CountDownLatch wait, final CountDownLatch ran) {
		return new MultiTaskMng.IdentityTask(id) {
			@Override
			public void run() {
				try {
					wait.await();
				} catch (InterruptedException e) {
				}
				ran.countDown();
			}
		};
	}

	@Test
	public void everyTaskIdCanBeQueuedAgainOnceTheFullQueueDroppedOrRanIt() throws Exception {
		// Three threads and a queue of five: the ninth task drops the oldest queued one.
		CountDownLatch gate = new CountDownLatch(1);
		// All nine ids are offered while gate is closed, so the running tasks stay blocked and the
		// queue stays full.
		for (int i = 0; i < 9; i++) {
			MultiTaskMng.execute(task("drop" + i, gate, new CountDownLatch(1)));
		}
		// Opening the gate lets the blocked tasks finish; every later task finds it open and ends
		// at once.
		gate.countDown();
		for (int i = 0; i < 9; i++) {
			CountDownLatch ran = new CountDownLatch(1);
			// An id may still be held by a queued or running task, so each id is offered up to 50
			// times with 100 ms waits (about 5 s) until a run of it is seen.
			for (int n = 0; n < 50 && ran.getCount() > 0; n++) {
				MultiTaskMng.execute(task("drop" + i, gate, ran));
				ran.await(100, TimeUnit.MILLISECONDS);
			}
			assertEquals("drop" + i, 0, ran.getCount());
		}
	}

	@Test
	public void recyclingTheAdIconsNeverLeavesARecycledIconToShow() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String icon = "http://icon.example/recycle.png";
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Puts a 4x4 PNG where BitmapToolkit keeps bytes for this URL, so the icon is not fetched
		// over the network in the test.
		new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, icon, "taobao_", ".jpg").saveByte(png.toByteArray());
		// One app in the my_apps parameter, whose icon is that URL; the MobclickAgent stub keeps
		// it in local preferences.
		MobclickAgent.setConfigParams(activity, "my_apps", "[{\"title\":\"t\",\"icon\":\"" + icon + "\",\"url\":\"http://a.example\"}]");
		LinearLayout box = new LinearLayout(activity);
		Vector<Bitmap> bmps = Utils.initApps(activity, box, "my_apps", "", Utils.TYPE_APPS, -1);
		ImageView image = (ImageView) box.findViewById(R.id.icon);
		// before is the drawable the icon view starts with; the later loop waits until it is
		// replaced.
		Drawable before = image.getDrawable();
		ShadowLooper ui = shadowOf(Looper.getMainLooper());
		// The screen closes while the icon is on its way to the view.
		for (int i = 0; i < 500 && bmps.isEmpty() && ui.isIdle(); i++) {
			Thread.sleep(10);
		}
		// Recycling here, between load and display, is the race under test.
		Utils.recycleADBmps(bmps);
		// Runs the pending main-looper work until the icon view gets a new drawable, for at most
		// 500 rounds.
		for (int i = 0; i < 500 && image.getDrawable() == before; i++) {
			Thread.sleep(10);
			ui.idle();
		}
		// Whatever drawable ends up shown must hold a bitmap that is not recycled.
		assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
	}
}
