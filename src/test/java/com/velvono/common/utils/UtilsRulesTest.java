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

	private static String skin(String name, String xml) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + "/screenlock");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "91zns_other_theme_res.xml"));
		out.write(xml.getBytes("UTF-8"));
		out.close();
		return dir.getParent();
	}

	@Test
	public void anSdcardSkinGivesItsOwnStringsAndASwitchGivesTheNewOnes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConfigHelper config = ConfigHelper.GetInstance(app);
		config.saveKey(ResourceSelector.SKIN_USED, skin("red", "<app_name>红</app_name>"));
		config.commit();
		assertEquals("红", ResourceSelector.getInstance(app).getString("app_name"));
		config.saveKey(ResourceSelector.SKIN_USED, skin("blue", "<app_name>蓝</app_name>"));
		config.commit();
		assertEquals("蓝", ResourceSelector.getInstance(app).getString("app_name"));
	}
}
