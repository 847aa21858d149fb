/*
 * Backs a list view with a List that may be null, which counts as empty. Each item's position
 * doubles as its id.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以List为数据的通用Adapter, 子类只需实现getView
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected Context mConText;

	public CommonBaseAdapter(List<T> items, Context mConText) {
		this.items = items;
		this.mConText = mConText;
	}

	public void setItems(List<T> items) {
		// This doesn't notify the view; the caller must call notifyDataSetChanged.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
