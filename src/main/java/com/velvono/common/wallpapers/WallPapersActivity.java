/*
 * Shows a grid of wallpaper thumbnails taken from a WallPapersInfo handed over through a static
 * field before the activity starts. While a fling is in progress, cells show only thumbnails
 * already held in memory. Once the grid settles, each cell shows an error icon, the stored
 * thumbnail, or a download icon while a background task fetches the image and then refreshes the
 * grid. Tapping a cell either retries a failed load or opens the detail view at that position.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsAdapter;
import com.velvono.common.R;
import com.velvono.common.mmadview.FullscreenActivity;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public class WallPapersActivity extends AbsActivity {

	protected GridView mGridView;
	protected WallPaperAdapter mAdapter;
	/**
	 * Static handoff set by ViewActivity just before the intent is sent and read in onCreate; it
	 * is not carried in the intent.
	 */
	protected static WallPapersInfo mWallPapersInfo;

	public static void ViewActivity(final Activity context, final WallPapersInfo wallPapersInfo) {
		// The confirmation choice appears only when WiFi is off but some active network name
		// exists. With no network at all, the grid opens directly.
		if (!HttpToolkit.isWifiEnable(context) && HttpToolkit.getActiveNetWorkName(context) != null) {
			GridSelectActivity.showSelect(context, new GridSelectActivity.onDoneListener() {
				public void onDone(String value, int index) {
					// Index 0 is the first option, "继续"; any other choice leaves the static field
					// unchanged and starts nothing.
					if (index == 0) {
						mWallPapersInfo = wallPapersInfo;
						Intent i = new Intent(context, WallPapersActivity.class);
						context.startActivity(i);
					}
				}
			}, new String[] { "继续", "取消" }, "非WIFI浏览会耗流量");
		} else {
			mWallPapersInfo = wallPapersInfo;
			Intent i = new Intent(context, WallPapersActivity.class);
			context.startActivity(i);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wall_papers);
		mGridView = (GridView) findViewById(R.id.grid_wallpapers);
		mAdapter = new WallPaperAdapter(this);
		// Finishes at once when no list was handed over, for instance when the static field was
		// never set.
		if (mWallPapersInfo == null || mWallPapersInfo.mWallpapers == null) {
			finish();
			return;

		}
		mAdapter.addItems(mWallPapersInfo.mWallpapers);
		mGridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a fling counts as scrolling; a slow touch scroll still lets getView read
				// files and start downloads.
				boolean isScrolling = scrollState == SCROLL_STATE_FLING;
				mAdapter.setScrollingStatus(isScrolling);
				if (!isScrolling) {
					// Redrawing when a fling ends lets the visible cells swap cached or
					// placeholder images for real thumbnails and queue any missing downloads.
					mAdapter.notifyDataSetChanged();
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WallPaperInfo winfo = (WallPaperInfo) mAdapter.getItem(position);

				// Clearing the flag and redrawing makes getView take the download branch again for
				// this cell, which is the retry.
				if (winfo.isLoaderror) {
					winfo.isLoaderror = false;
					mAdapter.notifyDataSetChanged();
				} else {
					// The detail view opens even when the file is missing; the toast only warns
					// first.
					if (!winfo.isExist())
						Utils.ToastShow(getApplicationContext(), "图片未下载完成");
					PictureDetail.viewActivity(mThis, mWallPapersInfo, position);
				}
			}
		});
		needAd = false;
		FullscreenActivity.view(mThis);
	}

	protected class WallPaperAdapter extends AbsAdapter {

		public WallPaperAdapter(Context paramContext) {
			super(paramContext);
		}

		public synchronized View getView(final int position, View convertView, ViewGroup parent) {
			Hold hold = null;
			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(R.layout.wall_item, parent, false);
				hold = new Hold();
				hold.icon = (ImageView) convertView.findViewById(R.id.icon);
				hold.rv = (ImageView) convertView.findViewById(R.id.loading_rotate);
				hold.txt = (TextView) convertView.findViewById(R.id.txt_title);
				convertView.setTag(hold);
			} else
				hold = (Hold) convertView.getTag();

			// The holder is reused across recycled rows, so every field is reset here to avoid
			// showing a previous item's state.
			final WallPaperInfo winfo = (WallPaperInfo) mItems.get(position);
			hold.icon.setTag(winfo.url);
			hold.rv.setVisibility(View.GONE);
			hold.txt.setText(winfo.title);

			if (mIsScrolling) {
				// During a fling only the in-memory thumbnail is used, with no disk read and no
				// new download.
				if (winfo.bmpThumb != null) {
					hold.icon.setImageBitmap(winfo.bmpThumb.get());
				} else {
					hold.icon.setImageResource(R.drawable.mandi_ic_null);
				}
				hold.rv.setVisibility(View.GONE);
			} else {
				if (winfo.isLoaderror) {
					hold.icon.setImageResource(R.drawable.mandi_ic_null);
					hold.rv.setVisibility(View.VISIBLE);
					hold.rv.setImageResource(R.drawable.mandi_icon_down_error);
				} else if (winfo.isExist()) {
					hold.icon.setImageBitmap(winfo.getThumbBitmap(mContext));
					hold.rv.setVisibility(View.GONE);
				} else {
					hold.icon.setImageResource(R.drawable.mandi_ic_null);
					hold.rv.setImageResource(R.drawable.mandi_icon_down);
					hold.rv.setVisibility(View.VISIBLE);
					// Runs getThumbBitmap off the UI thread, keyed by the wallpaper URL. The
					// refresh afterwards re-runs getView, which shows the thumbnail once isExist
					// reports the file present.
					MultiTaskMng.execute(new MultiTaskMng.IdentityTask(winfo.url) {
						public void run() {
							winfo.getThumbBitmap(mThis);
							runOnUiThread(new Runnable() {
								public void run() {
									mAdapter.notifyDataSetChanged();
								}
							});
						}
					});
				}
			}
			return convertView;
		}

	}

	private class Hold {
		public ImageView icon;
		public ImageView rv;
		public TextView txt;
	}

	public static class WallPapersInfo {

		public String mDes;
		public String mDir;
		public String mKey;
		public Vector<WallPaperInfo> mWallpapers;

		/**
		 * Clamps out-of-range positions instead of failing. With 5 items, position 7 gives item 4
		 * and position -2 gives item 0. An empty or null list returns null.
		 */
		public WallPaperInfo get(int position) {
			if (mWallpapers == null || mWallpapers.size() == 0)
				return null;
			if (position < 0)
				position = 0;
			if (position >= mWallpapers.size())
				position = mWallpapers.size() - 1;
			return mWallpapers.get(position);

		}

		public WallPapersInfo(String mdir, String key, String des, String[] array) {
			this.mDes = des;
			this.mDir = mdir;
			this.mKey = key;
			this.mWallpapers = new Vector<WallPaperInfo>();
			for (String url : array) {
				WallPaperInfo wi = new WallPaperInfo(url, mdir);
				mWallpapers.add(wi);
			}
		}

		/**
		 * Uses placeholder description and key strings with the default directory, and makes one
		 * WallPaperInfo per URL.
		 */
		public WallPapersInfo(ArrayList<String> array) {
			this.mDes = "des";
			this.mDir = BitmapToolkit.DIR_DEFAULT;
			this.mKey = "key";
			this.mWallpapers = new Vector<WallPaperInfo>();
			for (String url : array) {
				WallPaperInfo wi = new WallPaperInfo(url, mDir);
				mWallpapers.add(wi);
			}
		}

		public WallPapersInfo(String[] array) {
			this.mDes = "des";
			this.mDir = BitmapToolkit.DIR_DEFAULT;
			this.mKey = "key";
			this.mWallpapers = new Vector<WallPaperInfo>();
			for (String url : array) {
				WallPaperInfo wi = new WallPaperInfo(url, mDir);
				mWallpapers.add(wi);
			}
		}

	}

	public static void viewPicFromAlbum(final Activity activity, final String loadpath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(loadpath));
		intent.setDataAndType(uri, "image/*");
		activity.startActivity(intent);
	}

}
