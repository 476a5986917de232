/*
 * onCreate reads every option from the intent, then loadBitmap decodes the picture once into
 * mBitmap, which the image view shows and save later crops. When that decode fails, the screen
 * ends at once with RESULT_CANCELED. save takes its region from getCropRect, hands the JPEG write
 * to BitmapToolkit and frees only the temporary bitmaps it made. onDestroy frees mBitmap after
 * detaching it from the view.
 */
package com.velvono.common.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.Utils;

import java.io.File;

/**
 * Crop screen for SelectAndCropImg: shows the picture at "image-path"; save cuts the largest
 * centred part with the aspectX:aspectY shape, scales it to outputX x outputY (when "scale"),
 * writes it as JPEG to "output" and returns RESULT_OK; discard returns RESULT_CANCELED.
 */
public class CropImage extends AbsActivity implements View.OnClickListener {
	private String mImagePath;
	private String mOutputPath;
	private boolean mScale;
	private int mAspectX;
	private int mAspectY;
	private int mOutputX;
	private int mOutputY;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		mImagePath = getIntent().getStringExtra("image-path");
		mOutputPath = getIntent().getStringExtra("output");
		mScale = getIntent().getBooleanExtra("scale", true);
		// An aspectX or aspectY of 0, the default, means no shape, so getCropRect keeps the whole
		// picture.
		mAspectX = getIntent().getIntExtra("aspectX", 0);
		mAspectY = getIntent().getIntExtra("aspectY", 0);
		// An outputX or outputY of 0 means no fixed size: loadBitmap then aims at the display
		// size, and save does not scale.
		mOutputX = getIntent().getIntExtra("outputX", 0);
		mOutputY = getIntent().getIntExtra("outputY", 0);

		// The return below keeps the rest of setup from running on a screen that is closing with
		// no picture.
		mBitmap = loadBitmap();
		if (mBitmap == null) {
			Utils.ToastShow(mThis, "图片读取失败");
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.image)).setImageBitmap(mBitmap);
		findViewById(R.id.discard).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
	}

	/**
	 * Decodes the picture at the largest power-of-two reduction that still covers the output
	 * size.
	 */
	private Bitmap loadBitmap() {
		if (mImagePath == null || mImagePath.length() == 0) {
			return null;
		}
		byte[] data = BitmapToolkit.getBytesFromFile(mImagePath);
		if (data == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int needW = mOutputX > 0 ? mOutputX : Utils.getDisplayRect(mThis).width();
		int needH = mOutputY > 0 ? mOutputY : Utils.getDisplayRect(mThis).height();
		int sample = 1;
		// With a 4000x3000 picture and a 1000x700 target, 2000x1500 and 1000x750 still cover the
		// target but 500x375 does not, so sample ends at 4.
		while (opts.outWidth / (sample * 2) >= needW && opts.outHeight / (sample * 2) >= needH) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	/**
	 * The largest centred rectangle of the aspectX:aspectY shape; the whole picture when no shape
	 * is given.
	 */
	private Rect getCropRect(int w, int h) {
		int cropW = w;
		int cropH = h;
		if (mAspectX > 0 && mAspectY > 0) {
			// Cross products in long compare the two ratios without dividing or overflowing. For
			// 1000x750 at 1:1 the picture is wider, so cropW is 750 and left is 125, giving the
			// rect 125,0,875,750.
			if ((long) w * mAspectY > (long) h * mAspectX) {
				cropW = (int) ((long) h * mAspectX / mAspectY);
			} else {
				cropH = (int) ((long) w * mAspectY / mAspectX);
			}
		}
		int left = (w - cropW) / 2;
		int top = (h - cropH) / 2;
		return new Rect(left, top, left + cropW, top + cropH);
	}

	private boolean save() {
		if (mOutputPath == null || mOutputPath.length() == 0) {
			return false;
		}
		Rect r = getCropRect(mBitmap.getWidth(), mBitmap.getHeight());
		Bitmap cropped = Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
		Bitmap result = cropped;
		// Without scale or an output size, the saved picture keeps the cropped size of the
		// decoded, possibly reduced, bitmap.
		if (mScale && mOutputX > 0 && mOutputY > 0) {
			result = Bitmap.createScaledBitmap(cropped, mOutputX, mOutputY, true);
		}
		File out = new File(mOutputPath);
		boolean saved = BitmapToolkit.saveBitmap(result, out.getParent() + "/", out.getName());
		// createBitmap and createScaledBitmap can return their source bitmap, so these checks keep
		// mBitmap alive for the view and free each temporary bitmap at most once.
		if (result != mBitmap) {
			result.recycle();
		}
		if (cropped != mBitmap && cropped != result) {
			cropped.recycle();
		}
		return saved;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save) {
			if (save()) {
				setResult(Activity.RESULT_OK);
			} else {
				Utils.ToastShow(mThis, "图片保存失败");
				setResult(Activity.RESULT_CANCELED);
			}
			finish();
		} else if (v.getId() == R.id.discard) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (Utils.isReadyBmp(mBitmap)) {
			((ImageView) findViewById(R.id.image)).setImageBitmap(null);
			mBitmap.recycle();
		}
		super.onDestroy();
	}
}
