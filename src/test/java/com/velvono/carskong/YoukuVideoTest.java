/*
 * Covers the video flow from a car's detail screen. The video button opens WebViewActivity on a
 * search page; YoukuVideo.showDetial opens a detail dialog whose buttons play in the app, play
 * elsewhere and share; play starts VideoPlayer. With no network, the tests call showDetial with a
 * made-up bitmap and addresses and drive the player's VideoView and MediaPlayer callbacks
 * themselves. pollers finds the player's buffer threads by class name to check that leaving stops
 * them.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.velvono.common.ui.UMCommentPreView;
import com.velvono.common.ui.YoukuVideo;
import com.velvono.common.wallpapers.CustomDialogActivity;
import com.velvono.common.wallpapers.VideoPlayer;
import com.velvono.common.wallpapers.WebViewActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/** Video search from a car's detail screen, a video's detail dialog and the player. */
@RunWith(RobolectricTestRunner.class)
public class YoukuVideoTest {
	/**
	 * The stream address given as the video to play; both play buttons have to start it.
	 */
	private static final String PLAY = "http://vxml.56.com/html5/OTg2/?src=m&res=qvga";
	/**
	 * The page address that the share text cites.
	 */
	private static final String PAGE = "http://www.56.com/u73/v_OTg2.html";

	/** Logo grid, first car, its video button. */
	static WebViewActivity openVideoSearch() {
		MainActivity main = Launch.main();
		GridView grid = (GridView) main.findViewById(R.id.grid_heros);
		// The first cell of the logo grid, the first car.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		CarDetailActivity detail = Launch.next(main, CarDetailActivity.class);
		detail.findViewById(R.id.btn_car_video).performClick();
		return Launch.next(detail, WebViewActivity.class);
	}

	@Test
	public void videoButtonOpensTheSearchPageWithItsCommentStrip() {
		WebViewActivity search = openVideoSearch();
		WebView page = (WebView) search.findViewById(R.id.abs_webview);
		// The search address ends with the name of the car on the detail screen, read from the
		// static CarDetailActivity.mCar.
		String url = "http://m.56.com/index.php?action=search&do=result&search=" + CarDetailActivity.mCar.getName();
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, search.getRequestedOrientation());
		ViewGroup root = (ViewGroup) search.findViewById(R.id.rootId);
		// The comment strip is the last child of the page's root view.
		View strip = root.getChildAt(root.getChildCount() - 1);
		assertTrue(strip instanceof UMCommentPreView);
		assertEquals("评论", ((TextView) strip.findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void videoDetailPlaysPlaysElsewhereSharesAndCloses() {
		WebViewActivity search = openVideoSearch();
		// what a video link's reply shows (no network here to fetch one)
		Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		// This showDetial takes a picture, the stream and page addresses and a title; the dialog
		// shows the title and the picture.
		YoukuVideo.showDetial(search, picture, PLAY, PAGE, "奔驰广告");
		CustomDialogActivity dialog = Launch.next(search, CustomDialogActivity.class);
		assertEquals("奔驰广告", ((TextView) dialog.findViewById(R.id.txt_exif)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_avatar).getVisibility());

		dialog.findViewById(R.id.btn_play).performClick();
		Intent play = shadowOf(search).getNextStartedActivity();
		// Play starts VideoPlayer inside the app, with the stream address in the url extra.
		assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(PLAY, play.getStringExtra("url"));

		dialog.findViewById(R.id.btn_play_other).performClick();
		Intent other = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals(PLAY, other.getDataString());
		assertEquals("video/*", other.getType());

		dialog.findViewById(R.id.btn_share_wb).performClick();
		// The share is started from the dialog, so its intent is read from the dialog, not from
		// the search page.
		Intent send = shadowOf(dialog).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("奔驰广告视频:" + PAGE));
		assertEquals("image/*", send.getType());

		// a tap on the dimmed page around the panel
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(dialog.isFinishing());

		// closed from outside too
		YoukuVideo.showDetial(search, null, PLAY, "奔驰广告");
		CustomDialogActivity again = Launch.next(search, CustomDialogActivity.class);
		assertEquals(View.GONE, again.findViewById(R.id.img_avatar).getVisibility());
		// finishActivity is static and closes the open dialog without a reference to it; idle lets
		// that take effect before the check.
		CustomDialogActivity.finishActivity();
		WebViewActivityTest.idle();
		assertTrue(again.isFinishing());
	}

	/**
	 * Opens the search, then the detail dialog, taps play and returns the player that Launch.next
	 * finds.
	 */
	private static VideoPlayer openPlayer() {
		WebViewActivity search = openVideoSearch();
		YoukuVideo.showDetial(search, null, PLAY, PAGE, "奔驰广告");
		Launch.next(search, CustomDialogActivity.class).findViewById(R.id.btn_play).performClick();
		return Launch.next(search, VideoPlayer.class);
	}

	/** The player's threads that poll the buffer. */
	private static Set<Thread> pollers() {
		Set<Thread> found = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// A class name that starts with VideoPlayer's name and '$' belongs to a class nested
			// in VideoPlayer.
			if (t.getClass().getName().startsWith(VideoPlayer.class.getName() + "$")) {
				found.add(t);
			}
		}
		return found;
	}

	@Test
	public void leavingBeforeTheStreamIsReadyStopsTheBufferPolling() throws Exception {
		// Threads from earlier tests may still run; only new ones count, and there must be exactly
		// one.
		Set<Thread> before = pollers();
		VideoPlayer player = openPlayer();
		Set<Thread> polling = pollers();
		polling.removeAll(before);
		assertEquals(1, polling.size());
		WebViewActivityTest.pressBack(player);
		// Item 1 of the confirm dialog leaves the player while the stream is not ready.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Thread poller = polling.iterator().next();
		// Waits up to 3 seconds for the poller to end.
		poller.join(3000);
		assertFalse(poller.isAlive());
	}

	@Test
	public void playerPlaysTheStreamShowsTheBufferAndAsksBeforeLeaving() {
		VideoPlayer player = openPlayer();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.view_video));
		assertEquals(PLAY, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		final MediaPlayer.OnBufferingUpdateListener[] buffering = new MediaPlayer.OnBufferingUpdateListener[1];
		// A MediaPlayer that only records the buffering listener the player sets on prepare, so
		// the test can call it.
		MediaPlayer mp = new MediaPlayer() {
			@Override
			public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
				buffering[0] = l;
			}
		};
		video.getOnPreparedListener().onPrepared(mp);
		// 40 per cent buffered shows as 40%.
		buffering[0].onBufferingUpdate(mp, 40);
		TextView buffer = (TextView) player.findViewById(R.id.txt_buffer);
		assertEquals("40%", buffer.getText().toString());
		assertEquals(View.VISIBLE, buffer.getVisibility());

		WebViewActivityTest.pressBack(player);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		// Item 1 leaves: the player finishes and the video is paused.
		shadowOf(confirm).clickOnItem(1);
		assertTrue(player.isFinishing());
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
	}
}
