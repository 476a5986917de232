/*
 * Tests SelectAndCropImg together with its crop screen. A 400 × 300 PNG is written under the
 * SD-card directory, and the Media provider, registered under MediaStore's authority, answers the
 * query for the picked URI. pick fakes the gallery's ACTION_PICK result so that SelectAndCropImg
 * opens CropImage. answer delivers CropImage's result code and intent back to SelectAndCropImg.
 * After each test, the picked picture and everything in the crop output directory are deleted.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvono.common.crop.CropImage;
import com.velvono.common.crop.SelectAndCropImg;
import com.velvono.common.utils.BitmapToolkit;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** SelectAndCropImg with its crop screen: a picture picked in the gallery app, cropped to the size asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
	/**
	 * The directory where crops are saved, emptied after each test.
	 */
	private static final String DIR = BitmapToolkit.DIR_DEFAULT + "crop/";
	private static final String PICKED = BitmapToolkit.DIR_SDCARD + "DCIM/car.png";

	/** The phone's media store, holding the one picture that the gallery app hands back. */
	public static class Media extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query, whatever the URI or selection, returns a single row: id 1, the picked path
		 * and its file size. The row has three values, so MatrixCursor rejects it unless the
		 * caller's projection names exactly three columns.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { 1, PICKED, new File(PICKED).length() });
			return c;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * The provider accepts no writes: insert returns null, and delete and update report 0
		 * rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@After
	public void removeThePictures() {
		new File(PICKED).delete();
		File[] made = new File(DIR).listFiles();
		// listFiles returns null when the directory was never created, and the loop condition
		// covers that case.
		for (int i = 0; made != null && i < made.length; i++) {
			made[i].delete();
		}
	}

	/** A 400 x 300 picture: a green band 50 wide at each side, red between them. */
	private static void takePhoto() throws Exception {
		Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.GREEN);
		Canvas canvas = new Canvas(bmp);
		// Clipping to x 50–350 makes drawColor paint only the middle 300 columns red, leaving 50
		// green columns on each side.
		canvas.clipRect(50, 0, 350, 300);
		canvas.drawColor(Color.RED);
		new File(PICKED).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(PICKED)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The crop screen for a picture picked through SelectAndCropImg, asked for w x h. */
	private static CropImage pick(SelectAndCropImg[] select, int w, int h) throws Exception {
		takePhoto();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		MainActivity main = Launch.main();
		// Asks for a 90 × 120 crop, a 3:4 ratio, saved as bg.jpg in DIR, with request code 7.
		SelectAndCropImg.startActivityForResult(main, DIR, "bg.jpg", w, h, false, 7);
		select[0] = Launch.next(main, SelectAndCropImg.class);
		// SelectAndCropImg starts with an ACTION_PICK request. The test answers it with the media
		// URI the provider serves.
		Intent pickIntent = shadowOf(select[0]).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
		shadowOf(select[0]).receiveResult(pickIntent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		return Launch.next(select[0], CropImage.class);
	}

	/** What Android does when the crop screen closes: its answer goes back to SelectAndCropImg. */
	private static void answer(SelectAndCropImg select, CropImage crop) {
		// The crop screen must already be finishing. Its result code and intent are then delivered
		// to SelectAndCropImg, which must finish in turn.
		assertTrue(crop.isFinishing());
		shadowOf(select).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertTrue(select.isFinishing());
	}

	@Test
	public void savedCropIsTheCentreOfThePictureAtTheSizeAskedAndItsPathIsReturned() throws Exception {
		SelectAndCropImg[] select = new SelectAndCropImg[1];
		CropImage crop = pick(select, 90, 120);
		crop.findViewById(R.id.save).performClick();
		answer(select[0], crop);

		assertEquals(Activity.RESULT_OK, shadowOf(select[0]).getResultCode());
		String path = SelectAndCropImg.getPath(shadowOf(select[0]).getResultIntent());
		assertEquals(DIR + "bg.jpg", path);
		byte[] data = BitmapToolkit.getBytesFromFile(path);
		Bitmap out = BitmapFactory.decodeByteArray(data, 0, data.length);
		assertEquals(90, out.getWidth());
		assertEquals(120, out.getHeight());
		// 3:4 of a 400 x 300 picture is its middle 225 x 300: the green sides are cut off.
		assertTrue(Color.red(out.getPixel(1, 60)) > 200 && Color.green(out.getPixel(1, 60)) < 60);
		// x = 1 and x = 88 lie near both edges of the 90-wide crop, so a green band left in would
		// make one of them green. The 225-wide window centred on 400 spans 87.5–312.5, inside the
		// red 50–350.
		assertTrue(Color.red(out.getPixel(88, 60)) > 200 && Color.green(out.getPixel(88, 60)) < 60);
	}

	@Test
	public void discardCancelsAndWritesNothing() throws Exception {
		SelectAndCropImg[] select = new SelectAndCropImg[1];
		CropImage crop = pick(select, 90, 120);
		// Discard gives RESULT_CANCELED, and no bg.jpg is written in DIR.
		crop.findViewById(R.id.discard).performClick();
		answer(select[0], crop);

		assertEquals(Activity.RESULT_CANCELED, shadowOf(select[0]).getResultCode());
		assertFalse(new File(DIR + "bg.jpg").exists());
	}
}
