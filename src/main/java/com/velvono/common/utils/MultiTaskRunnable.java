package com.velvono.common.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * A MultiTaskMng task that fetches the picture of a url through the BitmapToolkit cache
 * (DIR_DEFAULT) on the pool thread; onPreExecute and onPostExecute run on the UI thread, the
 * latter with whether a picture was got, which getBitmap then gives.
 */
public abstract class MultiTaskRunnable extends MultiTaskMng.IdentityTask {

	private String mUrl;
	private Bitmap mBitmap;
	/**
	 * Bound to the main Looper, so the callbacks reach the UI thread whichever pool thread runs
	 * the task.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public MultiTaskRunnable(String id, String url) {
		super(id);
		mUrl = url;
	}

	protected abstract void onPreExecute();

	protected abstract void onPostExecute(boolean result);

	public Bitmap getBitmap() {
		return mBitmap;
	}

	@Override
	public void run() {
		// Posted, not waited for, so onPreExecute can run after loading has already started.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onPreExecute();
			}
		});
		// An empty prefix and suffix make the file name just the url's MD5 hex.
		BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT, mUrl, "", "");
		mBitmap = bt.loadBitmapNetOrLocal();
		// Copied into a final local for the posted Runnable; read mBitmap through getBitmap from
		// onPostExecute, which is posted after it is set.
		final boolean result = mBitmap != null;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onPostExecute(result);
			}
		});
	}
}
