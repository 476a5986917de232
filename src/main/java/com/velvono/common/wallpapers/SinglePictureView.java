/*
 * Shows one wallpaper image with share, view-large and set-wallpaper buttons, plus a comment
 * preview keyed by the wallpaper URL. Both constructors run initView, which inflates the layout,
 * wires the buttons and calls showPicture. showPicture sets the bitmap at once when the file
 * exists; otherwise it shows a download flag and loads the bitmap on a background task, posting
 * the result to the UI thread. setImageBmp sizes the image to the full display width with the
 * height kept in proportion, and each button action needs the downloaded file.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvono.common.R;
import com.velvono.common.ui.UMCommentPreView;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.utils.Utils;

import java.io.File;
import java.io.FileInputStream;

public class SinglePictureView extends LinearLayout implements View.OnClickListener {
	public static final String TAG = "SinglePictureView";
	private Activity mActivity;
	private WallPaperInfo mWallPaperInfo;
	private ImageView mImage;
	private LayoutInflater mInflater;

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		MLOG.d(TAG, "finalize called");
	}

	public SinglePictureView(final Activity context, final AttributeSet attrs,
			final WallPaperInfo info) {
		super(context, attrs);
		mActivity = context;
		mWallPaperInfo = info;
		initView();
	}

	public SinglePictureView(final Activity context, final WallPaperInfo info) {
		super(context);
		mActivity = context;
		mWallPaperInfo = info;
		initView();
	}
	
	public void releaseBitmap(){
		mWallPaperInfo.releaseBmp();
	}

	public void initView() {
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.picture_detail, this);
		mImage = (ImageView) findViewById(R.id.image_picture);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_view_big).setOnClickListener(this);
		findViewById(R.id.btn_wallpaper).setOnClickListener(this);
		String title;
		if (mWallPaperInfo.title.length() > 0) {
			title = mWallPaperInfo.title;
		} else {
			// An empty wallpaper title is replaced by a fixed label for the comment preview.
			title = "评论";
		}
		MLOG.i(TAG, "title" + title);
		UMCommentPreView.SHOW(mActivity, mWallPaperInfo.url, title);
		showPicture();
	}

	private void setImageBmp(final Bitmap bmp) {
		if (bmp != null) {
			int width = Utils.getDisplayRect(this.mActivity).width();
			// The height scales by the width ratio; a 1000x1500 bitmap on a 720-wide display
			// becomes 720x1080. A null bitmap leaves the view unchanged.
			int height = bmp.getHeight() * width / bmp.getWidth();
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					height);

			mImage.setLayoutParams(lp);
			mImage.setScaleType(ImageView.ScaleType.FIT_XY);
			mImage.setImageBitmap(bmp);
		}
	}

	private void showPicture() {
		final ImageView imageFlag = (ImageView) findViewById(R.id.image_flag);
		if (this.mWallPaperInfo.isExist()) {
			setImageBmp(this.mWallPaperInfo.getBitmap(mActivity));
			imageFlag.setVisibility(View.GONE);
		} else {
			imageFlag.setVisibility(View.VISIBLE);
			imageFlag.setImageResource(R.drawable.mandi_icon_down);
			// getBitmap runs off the UI thread, and only the view update is posted back. If the
			// result is null, the flag is still hidden.
			MultiTaskMng.execute(new MultiTaskMng.IdentityTask(this.mWallPaperInfo.url) {
				@Override
				public void run() {
					final Bitmap bmp = mWallPaperInfo.getBitmap(mActivity);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setImageBmp(bmp);
							imageFlag.setVisibility(View.GONE);
						}
					});

				}
			});
		}

	}

	@Override
	public void onClick(final View v) {
		// Every button works on the local file, so a missing file stops here with a toast.
		final BitmapToolkit bt = mWallPaperInfo.getBitmapToolkit();
		if (!bt.isExist()) {
			Utils.ToastShow(mActivity, "图片未下载完成");
			return;
		}

		if (v.getId() == R.id.btn_share) {
			byte[] image = bt.loadBytesNetOrLocal();
			UMengSnsUtil.instance(mActivity).share(image);

		} else if (v.getId() == R.id.btn_view_big) {
			// The file is passed to a media scan before the viewer intent is sent.
			BitmapToolkit.fileScan(mActivity, bt.getAbsolutePath());
			viewPicFromAlbum(mActivity, bt.getAbsolutePath());
		} else if (v.getId() == R.id.btn_wallpaper) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(new File(bt.getAbsolutePath()));
				// The finally block closes the stream again on both the success and failure paths,
				// ignoring any exception from that second close.
				mActivity.setWallpaper(fis);
				fis.close();
				Utils.ToastShow(mActivity, "壁纸设置成功");
			} catch (Exception e) {
				Utils.ToastShow(mActivity, "壁纸设置失败");
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public static void viewPicFromAlbum(final Activity activity,
			final String loadpath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(loadpath));
		intent.setDataAndType(uri, "image/*");
		activity.startActivity(intent);
	}
}
