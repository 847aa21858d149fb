/*
 * Backs a list view with an ArrayList that stays null, and so counts as empty, until setData. Each
 * setData replaces the list and redraws it, and positions double as item ids.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class TicketBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected ArrayList<T> list;

	public TicketBaseAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
