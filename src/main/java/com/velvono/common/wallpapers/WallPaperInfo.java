package com.velvono.common.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.Utils;

import java.lang.ref.SoftReference;

/**
 * One wallpaper of a gallery: its url, the file it is downloaded to in the gallery's folder, and
 * the thumbnail and screen-sized pictures decoded from that file.
 */
public class WallPaperInfo {
	public String url;
	public String title = "";
	/** The grid thumbnail; kept softly so the memory can be taken back. */
	public SoftReference<Bitmap> bmpThumb;
	/** Set when the picture could not be downloaded or decoded; the grid then shows an error mark. */
	public boolean isLoaderror = false;

	private String mDir;
	private Bitmap mBmp;

	public WallPaperInfo(String url, String dir) {
		this.url = url;
		this.mDir = dir;
	}

	public BitmapToolkit getBitmapToolkit() {
		// The file is the MD5 hex of the url plus ".jpg", in this gallery's folder; isExist and
		// decode both go through it.
		return new BitmapToolkit(mDir, url, "", ".jpg");
	}

	public boolean isExist() {
		return getBitmapToolkit().isExist();
	}

	/**
	 * The picture scaled to about the screen width, downloading it first when needed; null (and
	 * isLoaderror) when that fails.
	 */
	public Bitmap getBitmap(Context context) {
		// The decoded picture is reused while Utils.isReadyBmp accepts it, and decoded again
		// otherwise.
		if (Utils.isReadyBmp(mBmp)) {
			return mBmp;
		}
		mBmp = decode(Utils.getDisplayRect(context).width());
		return mBmp;
	}

	/**
	 * A thumbnail about a third of the screen wide, downloading the picture first when needed.
	 */
	public Bitmap getThumbBitmap(Context context) {
		if (bmpThumb != null && Utils.isReadyBmp(bmpThumb.get())) {
			return bmpThumb.get();
		}
		// E.g. a screen 1080 wide asks for a thumbnail at least 360 wide.
		Bitmap bmp = decode(Utils.getDisplayRect(context).width() / 3);
		if (bmp != null) {
			bmpThumb = new SoftReference<Bitmap>(bmp);
		}
		return bmp;
	}

	/**
	 * Frees the screen-sized picture; getBitmap decodes it again when asked.
	 */
	public void releaseBmp() {
		if (Utils.isReadyBmp(mBmp)) {
			mBmp.recycle();
		}
		// Cleared even when it was already recycled, so the next getBitmap decodes again.
		mBmp = null;
	}

	/**
	 * Decodes the downloaded file at the largest power-of-two reduction that keeps it at least
	 * width wide.
	 */
	private Bitmap decode(int width) {
		BitmapToolkit bt = getBitmapToolkit();
		byte[] data = bt.loadBytesNetOrLocal();
		Bitmap bmp = null;
		if (data != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			// The width > 0 guard keeps sample at 1 for a zero width. E.g. 2400 wide for 1080:
			// sample 2 leaves 1200, 600 is too small, so the decode is 1200 wide. Bytes that are
			// not a picture leave outWidth at -1 and sample at 1.
			while (width > 0 && opts.outWidth / (sample * 2) >= width) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		}
		// Reflects only the latest decode, so a later success clears an earlier error.
		isLoaderror = bmp == null;
		return bmp;
	}
}
