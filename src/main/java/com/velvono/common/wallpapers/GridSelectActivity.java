/*
 * Shows a dialog-style screen that either lists strings in a grid for single or multiple choice or
 * offers a text field for free input, and passes the result to a callback. The static show methods
 * store the keys, title, flags and listener in static fields before starting the activity, and
 * onCreate reads them back, so each show call overwrites what the previous one set. Tapping
 * outside the content or pressing Back reports an empty string with index -1. A tap in
 * single-select mode reports the item and its position, and the done button reports
 * getSelectItemsContent with index 0. Input mode packs the title, hint and default into JSON
 * carried in the title field, which setEditTitle unpacks.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsAdapter;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;

import org.json.JSONObject;

public class GridSelectActivity extends AbsActivity {
	/**
	 * These fields are static so that the new instance's onCreate can read what show stored; every
	 * instance shares them.
	 */
	private static boolean isMulitSelect = false;
	private static onDoneListener mOnDone;
	private static String[] mKeys;
	private static String mTitle;
	private static boolean isShowEdit = false;
	SelectAdapter mAdapter;
	TextView mBtnDone;
	EditText mEditContent;
	private String mhint;

	/**
	 * Arguments must be stored before viewActivity runs, because onCreate reads them from the
	 * static fields. Null keys hide the grid, and a null title hides the title view.
	 */
	public static void show(final Context context, final onDoneListener onDone,
			final String[] keys, final String title,boolean showEdit, boolean mulitSelect) {
		isMulitSelect = mulitSelect;
		isShowEdit  = showEdit;
		mKeys = keys;
		mTitle = title;
		mOnDone = onDone;
		viewActivity(context, GridSelectActivity.class);
	}
	
	public static void showSelect(final Context context,
			final onDoneListener onDone, final String[] keys){
		show(context, onDone, keys, null, false, false);
	}
	
	public static void showSelect(final Context context,final onDoneListener onDone,final String[] keys,final String title){
		show(context, onDone, keys, title, false, false);
	}
	
	public static void showMulitSelect(final Context context,final onDoneListener onDone,final String[] keys,final String title){
		show(context, onDone, keys, title, false, true);
	}

	public static void showInput(final Context context,
			final onDoneListener onDone, final String title,
			final String hint,final String df) {
		// Keys are null here, so the grid is hidden and only the text field and done button
		// appear.
		show(context, onDone, null, getInputTitle(title, hint,df), true, false);
	}

	/**
	 * Produces a JSON string with title, hint and default keys; if building it throws, the empty
	 * string is returned.
	 */
	private static String getInputTitle(final String title,
			final String hint,final String df) {
		JSONObject json;
		String result = "";
		try {
			json = new JSONObject();
			json.put("title", title);
			json.put("hint", hint);
			json.put("default", df);
			result = json.toString();
		} catch (Exception e) {
		}
		return result;
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needAd = false;
		needSeftDefBG = false;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(mThis, R.layout.grid_select_activity, null);
		setContentView(view);
		// Taps that reach the container around the inflated layout cancel the screen with an empty
		// value and index -1.
		View parent = (View) view.getParent();
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				onDone("", -1);
				GridSelectActivity.this.finish();
			}
		});

		initGridView();
		TextView title = (TextView) findViewById(R.id.txt_title);

		this.mBtnDone = (TextView) findViewById(R.id.txt_done);
		this.mEditContent = (EditText) findViewById(R.id.edit_txt);
		mBtnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				String value = getSelectItemsContent();
				onDone(value, 0);
				GridSelectActivity.this.finish();
			}
		});
		if (mTitle == null) {
			title.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.VISIBLE);
			title.setText(Html.fromHtml(mTitle));
		}
		// In multi-select mode the done button is shown, and the item click handler later keeps
		// its enabled state in step with the selection.
		if(isMulitSelect){
			mBtnDone.setVisibility(View.VISIBLE);
		}
		if (isShowEdit) {
			mBtnDone.setVisibility(View.VISIBLE);
			mBtnDone.setEnabled(true);
			mEditContent.setVisibility(View.VISIBLE);
			setEditTitle(title);
			// The soft keyboard is requested 150 ms later, after onCreate has returned, rather
			// than during it.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					Utils.showSoftInput(mThis, mEditContent);
				}
			}, 150);
		}
	}

	public void setEditTitle(final TextView title) {
		// Titles built by getInputTitle contain the "title" key and are parsed; a plain title is
		// set as raw text, without the Html parsing used in onCreate. If parsing fails, the Html
		// title set in onCreate stays and no hint is set.
		if(mTitle.contains("\"title\"")){
			try {
				JSONObject jobj = new JSONObject(mTitle);
				title.setText(jobj.optString("title"));
				mhint = jobj.optString("hint");
				mEditContent.setHint(mhint);
				String df = jobj.optString("default");
				// optString yields "" for a missing key, so only a non-empty default prefills the
				// field.
				if(df != null && df.length() >0 ){
					mEditContent.setText(df);
				}
			} catch (Exception e) {
			
			}
		}else{
			title.setText(mTitle);
		}
	}

	private void initGridView() {
		GridView grid = (GridView) findViewById(R.id.grid_selects);
		if (mKeys == null) {
			grid.setVisibility(View.GONE);
			return;
		}

		// With at most 8 keys, each column is as wide as the right edge of the display rect, which
		// gives one item per row; for example, 5 keys make 5 rows.
		if (mKeys.length <= 8) {
			grid.setColumnWidth(Utils.getDisplayRect(mThis).right);
		}

		mAdapter = new SelectAdapter(mThis);
		for (String key : mKeys) {
			mAdapter.addItem(new StringSelectAble(key));
		}
		grid.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
			
				// Multi-select toggles the tapped item and enables done only while at least one
				// item is selected. Single select reports the item at once and closes.
				if(isMulitSelect){
					StringSelectAble ab = (StringSelectAble) parent.getItemAtPosition(position);
					ab.isSelected = !ab.isSelected;
					mAdapter.notifyDataSetChanged();
					if(getSelectItemsContent().length() == 0){
						mBtnDone.setEnabled(false);
					}else{
						mBtnDone.setEnabled(true);
					}
				}else{
					StringSelectAble ab = (StringSelectAble) parent
							.getItemAtPosition(position);
					String value = ab.content;
					onDone(value, position);
					finish();
				}
			}
		});
	}

	/**
	 * Pairs the shown text with a selection flag; the flag only changes in multi-select mode.
	 */
	private class StringSelectAble{
		public String content;
		public boolean isSelected = false;
		public StringSelectAble(String string) {
			super();
			this.content = string;
		}	
	}
	public interface onDoneListener {

		void onDone(String string, int index);
	}

	/**
	 * With no listener registered, results are dropped.
	 */
	private void onDone(final String value, final int index) {
		if (mOnDone != null) {
			mOnDone.onDone(value, index);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		
		// Back reports a cancel first, then falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onDone("", -1);
		}
		return super.onKeyDown(keyCode, event);
	}

	public class SelectAdapter extends AbsAdapter {
		public SelectAdapter(final Context paramContext) {
			super(paramContext);
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			StringSelectAble info = (StringSelectAble) getItem(position);
			// A new TextView is built on every call, and the content is parsed as HTML.
			TextView tv = new TextView(mThis);
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setText(Html.fromHtml(info.content));
			tv.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			int itemHeight = getResources().getDimensionPixelSize(
					R.dimen.item_rect);
			tv.setHeight(itemHeight);
			
			// Selected items in multi-select mode get a translucent white background, and the
			// others a transparent one.
			if(isMulitSelect){
				tv.setBackgroundColor(info.isSelected?Color.parseColor("#33ffffff"):Color.parseColor("#00000000"));
			}
			return tv;
		}
	}

	/**
	 * Joins the contents of selected items with commas in list order; for example, selecting "a"
	 * and "c" from a,b,c yields "a,c". In input mode the text field replaces that result, and an
	 * empty field falls back to the hint parsed by setEditTitle.
	 */
	public String getSelectItemsContent() {
		String result = "";
		if (mAdapter != null) {
			int n = mAdapter.getContents().size();
			for (int i = 0; i < n; i++) {
				StringSelectAble info = (StringSelectAble) mAdapter.getContents().get(i);
				if(info.isSelected){
					// comma-separated list of the selected items
					if(result.length() > 0){
						result += ",";
					}
					result += info.content;
				}
			}
		}
		
		if(isShowEdit){
			String txt = this.mEditContent.getText().toString();
			if(txt.length() == 0){
				txt = mhint;
			}
			result = txt;
		}
		
		return result;
	}
}
