/*
 * Checks the About page's two wallpaper galleries with no network. download copies a bundled JPEG
 * to the cache path that a picture's BitmapToolkit names, so that picture counts as downloaded.
 * gallery walks from the main screen through About to a gallery; viewer taps a grid cell and wraps
 * the selected page of PictureDetail's pager in a SinglePage, whose click taps a button and
 * returns what it started. Pictures, their load state and the download tasks are static, so
 * emptyTheCache resets them after each test; WallpaperShadow records the bytes the set-wallpaper
 * button writes.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvono.common.mmadview.FullscreenActivity;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.wallpapers.PictureDetail;
import com.velvono.common.wallpapers.WallPaperInfo;
import com.velvono.common.wallpapers.WallPapersActivity;
import com.velvono.data.BeautyModel;
import com.velvono.data.WallpaperData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper galleries of the About page: grid, download cache and retry, viewer and its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class WallpaperTest {

	/**
	 * button is btn_wallpaper or btn_beautymodel, the two gallery buttons of About.
	 */
	private static WallPapersActivity gallery(int button) {
		MainActivity main = Launch.main();
		main.findViewById(R.id.btn_about).performClick();
		AboutActivity about = Launch.next(main, AboutActivity.class);
		about.findViewById(button).performClick();
		return Launch.next(about, WallPapersActivity.class);
	}

	/** Without a network, a picture is downloaded when its file is in the cache that BitmapToolkit names. */
	private static WallPaperInfo download(int position) throws Exception {
		// A picture of the static car wallpaper list; its BitmapToolkit gives the cache file path.
		WallPaperInfo info = WallpaperData.mCarWallpaper.mWallpapers.get(position);
		File file = new File(info.getBitmapToolkit().getAbsolutePath());
		// mkdirs keeps the copy from failing on a missing cache folder; REPLACE_EXISTING lets a
		// picture be placed twice. The source path is relative, so the test runs from the module
		// folder.
		file.getParentFile().mkdirs();
		Files.copy(new File("src/main/assets/img/bg_taobao.jpg").toPath(), file.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return info;
	}

	/** The galleries, their pictures and the loaders are static: a new process starts with nothing loaded. */
	@After
	public void emptyTheCache() {
		WallpaperShadow.sWallpaper = null;
		// Drops the download tasks left in MultiTaskMng, so none finishes into the next test.
		MultiTaskMng.removeAllTask();
		for (WallPaperInfo info : WallpaperData.mCarWallpaper.mWallpapers) {
			// Deletes the cached file and clears the error flag, thumbnail and full bitmap, so
			// every picture starts unloaded.
			info.getBitmapToolkit().deletePic();
			info.isLoaderror = false;
			info.bmpThumb = null;
			info.releaseBmp();
		}
	}

	private static View mark(GridView grid, int position) {
		// Idled first so posted load results are in; the cell is built afresh, so its loading mark
		// shows the current state.
		shadowOf(Looper.getMainLooper()).idle();
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.loading_rotate);
	}

	private static SinglePage viewer(WallPapersActivity wp, int position) {
		GridView grid = (GridView) wp.findViewById(R.id.grid_wallpapers);
		shadowOf(wp).getNextStartedActivity(); // the full-screen ad that the gallery opened first
		// The cell at that position is taken from the grid's children, so it has to be on screen.
		grid.performItemClick(grid.getChildAt(position), position, position);
		PictureDetail detail = Launch.next(wp, PictureDetail.class);
		Gallery pager = (Gallery) detail.findViewById(R.id.picture_pager);
		// The viewer pages through the same pictures as the grid and starts at the tapped one.
		assertEquals(grid.getAdapter().getCount(), pager.getAdapter().getCount());
		assertEquals(position, pager.getSelectedItemPosition());
		return new SinglePage(detail, pager.getSelectedView());
	}

	private static class SinglePage {
		final PictureDetail activity;
		final View view;

		SinglePage(PictureDetail activity, View view) {
			this.activity = activity;
			this.view = view;
		}

		/**
		 * Returns null when the tap started nothing.
		 */
		Intent click(int id) {
			view.findViewById(id).performClick();
			return shadowOf(activity).getNextStartedActivity();
		}
	}

	@Test
	public void bothGalleriesOpenFromAboutWithOneThumbnailPerPictureAfterTheFullScreenAd() {
		WallPapersActivity wp = gallery(R.id.btn_wallpaper);
		GridView grid = (GridView) wp.findViewById(R.id.grid_wallpapers);
		// One thumbnail per picture of the car wallpaper list.
		assertEquals(WallpaperData.mCarWallpaper.mWallpapers.size(), grid.getAdapter().getCount());
		// The GDT stand-in has no ad, so the full-screen ad closes at once.
		assertTrue(Launch.next(wp, FullscreenActivity.class).isFinishing());

		grid = (GridView) gallery(R.id.btn_beautymodel).findViewById(R.id.grid_wallpapers);
		assertEquals(BeautyModel.mCarModelPaper.mWallpapers.size(), grid.getAdapter().getCount());
	}

	@Test
	public void thumbnailsComeFromTheCacheAndAFailedDownloadRetriesOnATap() throws Exception {
		for (int i = 1; i < 9; i++) { // all of the first screen but the first picture
			download(i);
		}
		WallPapersActivity wp = gallery(R.id.btn_wallpaper);
		GridView grid = (GridView) wp.findViewById(R.id.grid_wallpapers);
		// A cached picture gets a bitmap thumbnail and no loading mark.
		View cached = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.GONE, cached.findViewById(R.id.loading_rotate).getVisibility());
		assertTrue(((ImageView) cached.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);

		WallPaperInfo first = WallpaperData.mCarWallpaper.mWallpapers.get(0);
		// Picture 0 has no cache file and there is no network, so its load fails off the main
		// thread; the loop waits up to about 10 seconds (2000 × 5 ms) for isLoaderror.
		for (int i = 0; i < 2000 && !first.isLoaderror; i++) {
			Thread.sleep(5);
		}
		assertTrue(first.isLoaderror);
		// A failed picture keeps its loading mark.
		assertEquals(View.VISIBLE, mark(grid, 0).getVisibility());

		// With the file now in place, a tap on the failed cell loads it again instead of opening
		// the viewer: the mark goes and nothing is started.
		download(0);
		shadowOf(wp).getNextStartedActivity(); // the full-screen ad
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(View.GONE, mark(grid, 0).getVisibility());
		assertNull(shadowOf(wp).getNextStartedActivity());
	}

	@Test
	public void aLoadedPictureOpensTheViewerWhoseButtonsShareOpenAndSetIt() throws Exception {
		// Only picture 2 is cached, so its page in the viewer counts as downloaded.
		String path = download(2).getBitmapToolkit().getAbsolutePath();
		SinglePage page = viewer(gallery(R.id.btn_wallpaper), 2);

		Intent share = page.click(R.id.btn_share);
		// Share starts a chooser around an ACTION_SEND.
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Intent view = page.click(R.id.btn_view_big);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// View big opens the cached file itself as an image.
		assertEquals(Uri.fromFile(new File(path)), view.getData());
		assertEquals("image/*", view.getType());
		page.click(R.id.btn_wallpaper);
		assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
		// The bytes that WallpaperShadow took from setStream equal the cached file.
		assertArrayEquals(Files.readAllBytes(new File(path).toPath()), WallpaperShadow.sWallpaper);
	}

	@Test
	public void aPictureNotYetDownloadedOnlyToastsOnTheViewersButtons() throws Exception {
		// Only picture 1 is cached; the viewer is then swiped to a later picture, which is not.
		download(1);
		PictureDetail detail = viewer(gallery(R.id.btn_wallpaper), 1).activity;
		Gallery pager = (Gallery) detail.findViewById(R.id.picture_pager);
		// A fling to the left, from x 300 to 100 at velocity -1000, moves the pager toward higher
		// positions.
		pager.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0), -1000, 0);
		// The swipe moves frame by frame; the host's clock moves only when told.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		}
		// Any position past 1 has no cached file.
		assertTrue(pager.getSelectedItemPosition() > 1);
		SinglePage page = new SinglePage(detail, pager.getSelectedView());
		// Without a file, view big and share start nothing, view big and set wallpaper show a
		// toast, and no bytes are written.
		assertNull(page.click(R.id.btn_view_big));
		assertEquals("图片未下载完成", ShadowToast.getTextOfLatestToast());
		assertNull(page.click(R.id.btn_share));
		page.click(R.id.btn_wallpaper);
		assertEquals("图片未下载完成", ShadowToast.getTextOfLatestToast());
		assertNull(WallpaperShadow.sWallpaper);
	}
}
