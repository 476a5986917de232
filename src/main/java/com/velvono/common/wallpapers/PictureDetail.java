package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.ui.UMCommentPreView;

/**
 * Shows the pictures of a wallpaper gallery one at a time, a SinglePictureView per page, swiped
 * left and right; the comment strip below follows the picture shown.
 */
@SuppressWarnings("deprecation")
public class PictureDetail extends AbsActivity {
	/**
	 * Handed over through a static field, not the Intent. The latest viewActivity call wins, and a
	 * screen made again without that call finds it null and finishes.
	 */
	private static WallPapersActivity.WallPapersInfo sWallPapersInfo;
	private WallPapersActivity.WallPapersInfo mWallPapersInfo;
	private Gallery mPager;
	/** Pages made by the adapter and not yet released, by position. */
	private SparseArray<SinglePictureView> mPages = new SparseArray<SinglePictureView>();

	public static void viewActivity(Activity activity, WallPapersActivity.WallPapersInfo wallPapersInfo,
			int position) {
		sWallPapersInfo = wallPapersInfo;
		Intent i = new Intent(activity, PictureDetail.class);
		i.putExtra("position", position);
		activity.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copied at creation so a later viewActivity call does not change this screen's gallery.
		mWallPapersInfo = sWallPapersInfo;
		if (mWallPapersInfo == null || mWallPapersInfo.mWallpapers == null
				|| mWallPapersInfo.mWallpapers.size() == 0) {
			finish();
			return;
		}
		setContentView(R.layout.picture_fragment_activity);
		mPager = (Gallery) findViewById(R.id.picture_pager);
		mPager.setAdapter(new PictureAdapter());
		mPager.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				onPageSelected(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		// Clamped into range, e.g. 10 with 5 pictures becomes 4, and -1 becomes 0.
		position = Math.max(0, Math.min(position, mWallPapersInfo.mWallpapers.size() - 1));
		mPager.setSelection(position);
	}

	/**
	 * Points the comment strip at the picture shown and frees the pictures of pages more than one
	 * step away, which are off screen and made again if the user comes back.
	 */
	private void onPageSelected(int position) {
		WallPaperInfo info = mWallPapersInfo.get(position);
		// An empty title falls back to a fixed heading for the comment strip.
		String title = info.title.length() > 0 ? info.title : "评论";
		UMCommentPreView.SHOW(mThis, info.url, title);
		// Walks backwards because removeAt shifts the entries after it.
		for (int i = mPages.size() - 1; i >= 0; i--) {
			int page = mPages.keyAt(i);
			// E.g. at position 5, pages 4, 5 and 6 keep their pictures and pages 3 and 7 are
			// freed.
			if (Math.abs(page - position) > 1) {
				mPages.valueAt(i).releaseBitmap();
				mPages.removeAt(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		for (int i = 0; i < mPages.size(); i++) {
			// Frees every page still tracked; pages already dropped from mPages freed their
			// pictures then.
			mPages.valueAt(i).releaseBitmap();
		}
		mPages.clear();
		super.onDestroy();
	}

	private class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mWallPapersInfo.mWallpapers.size();
		}

		@Override
		public Object getItem(int position) {
			return mWallPapersInfo.mWallpapers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused. Every call builds a new page and tracks it by position so
			// that onPageSelected can free its picture.
			SinglePictureView page = new SinglePictureView(mThis, mWallPapersInfo.mWallpapers.get(position));
			// A Gallery child needs Gallery.LayoutParams.
			page.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mPages.put(position, page);
			return page;
		}
	}
}
