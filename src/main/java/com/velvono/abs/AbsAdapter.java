package com.velvono.abs;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.Vector;

/**
 * 抽象Adapter，列表数据保存在自己的mItems中，子类只需实现getView
 * 
 */
public abstract class AbsAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Callers must call notifyDataSetChanged themselves after changing this list; none of the add
	 * or remove methods here do it.
	 */
	protected Vector<T> mItems = new Vector<T>();
	/**
	 * new Handler() binds to the Looper of the thread that builds the adapter, so the adapter has
	 * to be made on a Looper thread, normally the UI thread.
	 */
	protected Handler mHandler = new Handler();
	/** Set while the list is flinging, so getView can skip slow work such as loading pictures. */
	protected boolean mIsScrolling = false;

	public AbsAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void addItem(T item) {
		mItems.add(item);
	}

	/**
	 * Copies the items into this adapter's own list, so the caller's collection may change
	 * afterwards.
	 */
	public void addItems(Collection<? extends T> items) {
		if (items != null) {
			mItems.addAll(items);
		}
	}

	public void removeAll() {
		mItems.clear();
	}

	/**
	 * Gives the adapter's own list, not a copy, so changes made through it show up in the adapter.
	 */
	public Vector<T> getContents() {
		return mItems;
	}

	public void setScrollingStatus(boolean isScrolling) {
		mIsScrolling = isScrolling;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever items are added or removed before it.
		return position;
	}
}
