/*
 * Plays a video whose URL comes from the launching intent, full screen, with a media controller
 * attached. A background thread checks the buffer percentage once a second and posts it to a text
 * label on the UI thread. It stops when buffering reaches 100, the activity is finishing, or the
 * prepared callback sets the shared isCompelete flag. From then on, the player's own buffering
 * callback updates the same label. Pressing back asks for confirmation before the player closes.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.velvono.abs.AbsCPActivity;
import com.velvono.common.R;
import com.velvono.common.utils.AlertDialogs;
import com.velvono.common.utils.MLOG;

public class VideoPlayer extends AbsCPActivity {
	private VideoView mVideo;
	TextView txtBuffer;
	MediaController mMediaController;
	/**
	 * Written by the prepared callback on the UI thread and read by the polling thread, so it is
	 * volatile to make the change visible to both.
	 */
	volatile boolean isCompelete = false;
	String TAG = "VideoPlayer";

	/**
	 * The URL travels as the "url" extra, which is the key onCreate reads it back from.
	 */
	public static void view(Context ctx, String url) {
		Intent intent = new Intent(ctx, VideoPlayer.class);
		intent.putExtra("url", url);
		ctx.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_player);
		txtBuffer = (TextView) findViewById(R.id.txt_buffer);
		mVideo = (VideoView) findViewById(R.id.view_video);

		mMediaController = new MediaController(this);
		mVideo.setMediaController(mMediaController);
		String url = getIntent().getStringExtra("url");
		MLOG.i(TAG, "url = " + url);
		mVideo.setVideoURI(Uri.parse(url));
		mMediaController.setMediaPlayer(mVideo);

		mVideo.requestFocus();
		mVideo.start();

		mVideo.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(final MediaPlayer mp) {
				// Setting this flag makes the polling thread exit after its next post, leaving the
				// label to the buffering callback installed below.
				isCompelete = true;

				mp.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
					// The label shows the percentage only while the player is not playing. For
					// example, 42 while stalled shows "42%", and it hides once playback resumes.
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						MLOG.i(TAG, "onBufferingUpdate" + percent);
						txtBuffer.setText(percent + "%");
						if (!mp.isPlaying())
							txtBuffer.setVisibility(View.VISIBLE);
						else
							txtBuffer.setVisibility(View.GONE);
					}
				});
			}
		});

		// Polls the buffer percentage until buffering is done, playback is prepared or the player
		// is closed
		Thread t = new Thread() {
			public void run() {
				// The first reading is taken before any sleep, so an already full buffer skips the
				// loop and posts nothing.
				int p = mVideo.getBufferPercentage();
				while (p < 100 && !isFinishing()) {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
					p = mVideo.getBufferPercentage();
					final int p2 = p;
					// Views may only be touched on the UI thread, so each reading is copied into
					// the final p2 and posted there.
					VideoPlayer.this.runOnUiThread(new Runnable() {
						public void run() {
							MLOG.i(TAG, "onBufferingUpdate runOnUiThread" + p2);
							txtBuffer.setText(p2 + "%");
							// Hides the label once the buffer is full or playback is prepared, so
							// the last post of the loop does not leave a stale percentage on
							// screen.
							if (p2 != 100 && !isCompelete) {
								txtBuffer.setVisibility(View.VISIBLE);
							} else {
								txtBuffer.setVisibility(View.GONE);
							}
						}
					});
					// Checked after posting, so the update that hides the label is still queued
					// before the loop exits.
					if (VideoPlayer.this.isCompelete)
						break;
				}
			}
		};
		t.start();
		mCPADmgr.showCP();
	}

	@SuppressWarnings("deprecation")
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		boolean result = true;
		// Back is always consumed, since result stays true. Only the second dialog choice, index
		// 1, closes the player; any other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialogs.ShowChoiceDialog(this, "退出播放", new String[] { "取消",
					"确定" }, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int which) {
					switch (which) {
					case 1:
						finish();
						mVideo.pause();
						break;
					}
				}
			});
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

}
