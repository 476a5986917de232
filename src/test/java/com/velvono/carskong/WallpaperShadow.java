package com.velvono.carskong;

import android.app.WallpaperManager;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric's own WallpaperManager shadow needs a class of SDK 36 and fails to
 * load on SDK 35; this one keeps the bytes of the picture last set as the phone's wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
	/**
	 * Bytes of the last picture set as wallpaper. It is static so tests can read it after the
	 * call, and WallpaperTest clears it after each test.
	 */
	static byte[] sWallpaper;

	@Implementation
	protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
		sWallpaper = data.readAllBytes();
		return 1;
	}
}
