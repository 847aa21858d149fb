/*
 * List-row view holder. getCommonViewHolder inflates a new row and sets the holder as its tag, or
 * returns the holder tagged on a recycled row. getView then caches child lookups by id.
 */
package com.tordarex.home.ui.widget.xlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 列表行的ViewHolder: 保存在行的tag里, 缓存已找到的子View
 */
public class CommonViewHolder {
	public View convertView;
	private SparseArray<View> views = new SparseArray<View>();

	private CommonViewHolder(Context ctx, int layoutId) {
		// Inflated without a parent, so the root's layout params from XML are not applied.
		convertView = LayoutInflater.from(ctx).inflate(layoutId, null);
		convertView.setTag(this);
	}

	public static CommonViewHolder getCommonViewHolder(View convertView, Context ctx, int layoutId) {
		if (convertView == null) {
			return new CommonViewHolder(ctx, layoutId);
		}
		// layoutId is not checked here, so a recycled row keeps whatever layout it was built with.
		return (CommonViewHolder) convertView.getTag();
	}

	public <T> T getView(int id, Class<T> clazz) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		// Throws ClassCastException if the view is not a clazz; a null view passes through as
		// null.
		return clazz.cast(view);
	}
}
