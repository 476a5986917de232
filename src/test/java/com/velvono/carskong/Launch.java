package com.velvono.carskong;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Starts the app as the launcher does: Welcome, its loading thread, then the screen it opens. */
final class Launch {

	static MainActivity main() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher).setup().get();
		Intent next = null;
		for (int i = 0; i < 3000 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(welcome).getNextStartedActivity();
			if (next == null) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		if (next == null) {
			throw new AssertionError("Welcome never opened the main screen");
		}
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}
}
