package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velvono.data.DataParse;

import org.robolectric.Robolectric;

/** Starts the app as the launcher does, and follows it from screen to screen as Android would. */
final class Launch {

	/** Welcome, its loading thread, then the main screen that it opens. */
	static MainActivity main() {
		// The filters are static: a new process starts with these values.
		DataParse.country_key = 2;
		DataParse.search_key = "";
		DataParse.filter_sign = 0;
		DataParse.currentView = "car";
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs create, start and resume, as a launcher start would.
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher).setup().get();
		Intent next = null;
		// Welcome loads on its own thread. This polls the main looper up to 3000 times, 5 ms apart
		// (about 15 s), until it starts the next screen.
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
		// Built from Welcome's own intent, so its extras reach the main screen.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Opens the screen that {@code from} started last, with the intent that it was given. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Idle first, so posted work that starts the screen has run.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails here if a different screen was started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
