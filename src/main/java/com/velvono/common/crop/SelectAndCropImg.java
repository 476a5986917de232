/*
 * Lets the user pick a gallery image and crop it to a requested size, writing the result to a
 * given directory and file name. A caller starts it through the static helpers, and onCreate opens
 * the picker at once. onActivityResult then handles two steps: the picked image is resolved to a
 * file path and handed to CropImage, and the crop result is checked on disk and returned as a
 * filepath extra. Any result other than OK, at either step, ends the activity without setting a
 * result.
 */
package com.velvono.common.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;

import com.velvono.abs.AbsActivity;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.Utils;

import java.io.File;
import java.util.UUID;

public class SelectAndCropImg extends AbsActivity {

	public String TAG = "SelectAndCropImg";
	private static final int REQUEST_CHANGE_BG = 100;
	private static final int REQUEST_PICK_PHOTO = 101;
	public int intWidth;
	public int intHeight;
	public boolean isFullScreen;
	public String strDir;
	public String strFileName;

	/**
	 * Passes no size or fullscreen extras, so onCreate falls back to 0 for width and height and to
	 * true for fullscreen.
	 */
	public static void startActivity(Activity act, String outputDir,
			String outputFile) {
		Intent i = new Intent(act, SelectAndCropImg.class);
		i.putExtra("dir", outputDir);
		i.putExtra("filename", outputFile);
		act.startActivity(i);
	}

	public static void startActivityForResult(Activity act, String outputDir,
			String outputFile, int w, int h, boolean isFullscreen,
			int requestCode) {
		Intent i = new Intent(act, SelectAndCropImg.class);
		i.putExtra("dir", outputDir);
		i.putExtra("filename", outputFile);
		i.putExtra("w", w);
		i.putExtra("h", h);
		i.putExtra("fullscreen", isFullscreen);
		act.startActivityForResult(i, requestCode);
	}

	/**
	 * Reads the filepath extra set when cropping succeeds. A null intent, or a path shorter than
	 * five characters, yields null.
	 */
	public static String getPath(Intent i) {
		if (i == null)
			return null;
		String path = i.getStringExtra("filepath");
		if (path.length() < 5)
			return null;
		return path;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		strDir = getIntent().getStringExtra("dir");
		strFileName = getIntent().getStringExtra("filename");
		intHeight = getIntent().getIntExtra("h", 0);
		intWidth = getIntent().getIntExtra("w", 0);
		isFullScreen = getIntent().getBooleanExtra("fullscreen", true);
		changeBg();
	}

	private void changeBg() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"vnd.android.cursor.dir/image");
		// If no gallery app handles ACTION_PICK, the activity closes with no result.
		try {
			startActivityForResult(intent, REQUEST_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			finish();
		}

	}

	/**
	 * Returns the DATA column of the first row for the URI, or an empty string when the query
	 * gives no cursor or no rows.
	 */
	private static String getLocalPathFromUri(Uri uri, Activity activity) {
		String path = "";
		String[] proj = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE };
		Cursor cursor = MediaStore.Images.Media.query(
				activity.getContentResolver(), uri, proj);
		if (cursor != null && cursor.moveToNext()) {
			path = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		}
		if (cursor != null) {
			cursor.close();
		}
		return path;
	}

	/**
	 * Creates the directory if it is missing. The name is appended with no separator, so strDir
	 * must end with one, as in a directory ending in a slash plus bg.jpg.
	 */
	private String getWallPaperPath() {

		String dir = strDir;
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		return dir + strFileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_PHOTO: {
				if (data == null) {
					break;
				}
				Uri photoUri = data.getData();
				if (photoUri == null) {
					break;
				}

				String localpath = getLocalPathFromUri(photoUri, this);
				String thumbPath = "";
				// A picked image outside strDir is copied into it under a random UUID name plus
				// .jpg. thumbPath keeps that name without the extension, and it stays empty when
				// the image is already inside strDir.
				if (!localpath.contains(strDir)) {
					File ff = new File(localpath);
					thumbPath = UUID.randomUUID().toString();
					thumbPath = strDir + thumbPath;
					String imagePath = thumbPath + ".jpg";
					File tf = new File(imagePath);
					Utils.copyfile(ff, tf, true);

				} else {
					Log.d(TAG, "we already have this wallpaper");
				}
				Intent intent = new Intent(this, CropImage.class);
				intent.putExtra("image-path", localpath);
				intent.putExtra("scale", true);
				intent.putExtra("crop", "true");
				// The top edge of the visible frame is the height hidden above the visible area.
				// In fullscreen mode it is subtracted from the requested height: h 1280 with top
				// 50 gives 1230 for both aspectY and outputY.
				Rect rectgle = new Rect();
				Window window = getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
				intent.putExtra("aspectX", intWidth);
				if (isFullScreen) {
					intent.putExtra("aspectY", intHeight - rectgle.top);
					intent.putExtra("outputY", intHeight - rectgle.top);
				} else {
					intent.putExtra("aspectY", intHeight);
					intent.putExtra("outputY", intHeight);
				}
				intent.putExtra("outputX", intWidth);
				intent.putExtra("output", getWallPaperPath());
				intent.putExtra("outputcopy", thumbPath);
				startActivityForResult(intent, REQUEST_CHANGE_BG);
				break;
			}
			// The crop counts as successful only if a file now exists at strDir plus strFileName.
			case REQUEST_CHANGE_BG: {
				Intent i = new Intent();
				i.putExtra("filepath", getWallPaperPath());
				BitmapToolkit bt = new BitmapToolkit(strDir, strFileName);
				if (bt.isExist()) {
					setResult(Activity.RESULT_OK, i);
				} else {
					setResult(Activity.RESULT_CANCELED);
				}
				finish();
			}
				break;

			}
		} else {
			finish();
		}
	}
}
