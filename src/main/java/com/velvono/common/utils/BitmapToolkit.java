package com.velvono.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The image and file cache on external storage. An instance stands for one cached file: dir plus
 * a file name, which for a url is prefix + md5hex(url) + suffix. Loads read the cached file first
 * and download through HttpToolkit only when it is missing; a download is saved to the file.
 */
public class BitmapToolkit {
	private static final String TAG = "BitmapToolkit";

	/**
	 * Worked out once, when the class loads; later changes to the storage mount are not picked up.
	 */
	public static final String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	public static final String DIR_DEFAULT = DIR_SDCARD + "carskong/";
	public static final String DIR_THUMB = DIR_DEFAULT + "thumb/";

	private String mDir;
	private String mUrl;
	private String mFileName;

	public BitmapToolkit(String dir, String url, String prefix, String suffix) {
		mDir = dir;
		mUrl = url;
		// The name is prefix + 32 hex digits + suffix, so the same url always maps to the same
		// file.
		mFileName = prefix + md5Hex(url) + suffix;
	}

	/**
	 * A file already named, with no url to download it from.
	 */
	public BitmapToolkit(String dir, String fileName) {
		mDir = dir;
		mFileName = fileName;
	}

	/**
	 * 32 lowercase hex digits of the MD5 of the text's UTF-8 bytes.
	 */
	private static String md5Hex(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255 (e.g. -1 becomes 255, written "ff"),
				// and %02x pads to two digits (10 becomes "0a").
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			MLOG.e(TAG, e.toString());
		}
		return "";
	}

	public String getFileName() {
		return mFileName;
	}

	/**
	 * Names the file that saveByte writes (and that the other file calls use) instead of the
	 * derived name.
	 */
	public void setOutPutFileName(String fileName) {
		mFileName = fileName;
	}

	public String getAbsolutePath() {
		return mDir + mFileName;
	}

	/**
	 * True when the cached file is there and not empty.
	 */
	public boolean isExist() {
		File f = new File(getAbsolutePath());
		// An empty file counts as missing, so a download that wrote zero bytes is fetched again.
		return f.isFile() && f.length() > 0;
	}

	public void deletePic() {
		File f = new File(getAbsolutePath());
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * Writes the bytes to the cached file, making its folder when needed.
	 */
	public boolean saveByte(byte[] data) {
		if (data == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// The mkdirs result is not checked; a folder that could not be made shows up as the
			// open failing below.
			new File(mDir).mkdirs();
			out = new FileOutputStream(getAbsolutePath());
			out.write(data);
			// The finally still closes the stream after this return.
			return true;
		} catch (Exception e) {
			MLOG.e(TAG, e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	/**
	 * The cached file's bytes, or null when it is missing or empty.
	 */
	public byte[] getBytesFromFile() {
		return getBytesFromFile(getAbsolutePath());
	}

	/**
	 * Downloads the url into the cached file.
	 */
	public void downloadToFile() {
		new File(mDir).mkdirs();
		// The folder is made first because the download writes straight to the path.
		new HttpToolkit(mUrl).DownLoadToFile(getAbsolutePath());
	}

	/**
	 * Downloads the url and saves what arrived to the cached file; null when the download fails.
	 */
	public byte[] loadBytesNet() {
		byte[] data = new HttpToolkit(mUrl).DownLoadBytes();
		if (data != null) {
			// The bytes are returned even if writing the cache fails.
			saveByte(data);
		}
		return data;
	}

	/**
	 * The cached file's bytes, else the download; null when neither is there.
	 */
	public byte[] loadBytesNetOrLocal() {
		// A cached file always wins; nothing here checks whether the url's content has changed.
		byte[] data = getBytesFromFile();
		if (data == null) {
			data = loadBytesNet();
		}
		return data;
	}

	/**
	 * The cached picture, else the downloaded one; null when neither is there.
	 */
	public Bitmap loadBitmapNetOrLocal() {
		return ByteArrayToBitmap(loadBytesNetOrLocal());
	}

	public static Bitmap ByteArrayToBitmap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Saves the bitmap as a JPEG file dir + name, making the folder when needed.
	 */
	public static boolean saveBitmap(Bitmap bmp, String dir, String name) {
		if (bmp == null) {
			return false;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality 90, the quality that CropImage saves its output with.
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return new BitmapToolkit(dir, name).saveByte(out.toByteArray());
	}

	/**
	 * The file's bytes, or null when it is missing, empty or unreadable.
	 */
	public static byte[] getBytesFromFile(String path) {
		File f = new File(path);
		// isFile is false both for a missing path and for a directory.
		if (!f.isFile()) {
			return null;
		}
		try {
			return readAndClose(new FileInputStream(f));
		} catch (Exception e) {
			MLOG.e(TAG, e.toString());
		}
		return null;
	}

	/**
	 * The asset's bytes, or null when the app has no such asset.
	 */
	public static byte[] getByteArrayFromAsserts(Context context, String fileName) {
		try {
			return readAndClose(context.getAssets().open(fileName));
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The stream's bytes (null when it is empty); the stream is closed either way.
	 */
	private static byte[] readAndClose(InputStream in) throws Exception {
		try {
			return new HttpToolkit(null).getBytes(in);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The asset decoded as a picture, or null when it is missing or not a picture.
	 */
	public static Bitmap getBitmapFromAssert(Context context, String fileName) {
		return ByteArrayToBitmap(getByteArrayFromAsserts(context, fileName));
	}

	public static Drawable getDrawableFromAsserts(Context context, String fileName) {
		Bitmap bmp = getBitmapFromAssert(context, fileName);
		if (bmp == null) {
			return null;
		}
		return new BitmapDrawable(context.getResources(), bmp);
	}

	/**
	 * The file decoded as a drawable, or null when it is missing or not a picture.
	 */
	public static Drawable getDrawableFromFile(String path) {
		Bitmap bmp = ByteArrayToBitmap(getBytesFromFile(path));
		if (bmp == null) {
			return null;
		}
		return new BitmapDrawable(bmp);
	}

	public static Bitmap getBimtapFromResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Reads a picture file scaled down so that its longer side is at most maxSide, turned by
	 * degree (0 for none), as JPEG bytes; null when the file is not a readable picture.
	 */
	public static byte[] loadLocalBitmapExactScaledBytes(String path, int maxSide, int degree) {
		byte[] data = getBytesFromFile(path);
		if (data == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		// Sizes from the bounds-only decode; both are -1 when the bytes are not a picture, which
		// gives null below.
		int side = Math.max(opts.outWidth, opts.outHeight);
		if (side <= 0) {
			return null;
		}
		// Decode at the largest power-of-two reduction that still leaves the longer side at least
		// maxSide, then scale to exactly maxSide.
		int sample = 1;
		// maxSide has to be above zero for this loop to end. E.g. side 3000, maxSide 1000: sample
		// 2 leaves 1500, 750 is too small, so the decode is 1500 long and is then scaled by 0.667
		// to 1000.
		while (side / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (bmp == null) {
			return null;
		}
		int longer = Math.max(bmp.getWidth(), bmp.getHeight());
		Matrix matrix = new Matrix();
		// Only scales down: a picture already within maxSide keeps its size.
		if (longer > maxSide) {
			float scale = (float) maxSide / longer;
			matrix.postScale(scale, scale);
		}
		if (degree != 0) {
			matrix.postRotate(degree);
		}
		Bitmap result = bmp;
		// With no scaling and no turn, the decoded picture is used as it is and no copy is made.
		if (!matrix.isIdentity()) {
			result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			// createBitmap can return its source, so the source is recycled only when a new bitmap
			// was made.
			if (result != bmp) {
				bmp.recycle();
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		result.compress(Bitmap.CompressFormat.JPEG, 85, out);
		// Safe to recycle here: the JPEG bytes are already in out.
		result.recycle();
		return out.toByteArray();
	}

	/**
	 * Asks the media scanner to add the file, so the gallery apps can show it.
	 */
	public static void fileScan(Context context, String path) {
		// No MIME types and no callback; the scan runs in the background after this returns.
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
