/*
 * Fills a one-line text list with pay channels and shows each channel's name. When built without
 * Gbao, the "0_GB" entry is dropped.
 */
package com.pelterel.jolopay.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelterel.jolopay.bean.PayChannel;

import java.util.ArrayList;

/** The channel list of jolopay_select: one row per channel, its name. */
public class JoloPayChannelAdapter extends ArrayAdapter<PayChannel> {

	private final boolean withGbao;

	/** withGbao false leaves the Gbao channel out (a Gbao recharge). */
	public JoloPayChannelAdapter(Context ctx, ArrayList<PayChannel> channels, boolean withGbao) {
		super(ctx, android.R.layout.simple_list_item_1);
		this.withGbao = withGbao;
		updateChannels(channels);
	}

	public void updateChannels(ArrayList<PayChannel> channels) {
		// Notifying is paused so that clear and each add don't redraw the list one by one; the
		// single notify after the loop redraws it once.
		setNotifyOnChange(false);
		clear();
		for (PayChannel c : channels) {
			// For example, with channels 0_GB and 2_ALIPAY and withGbao false, only 2_ALIPAY is
			// added.
			if (withGbao || !"0_GB".equals(c.getCode())) {
				add(c);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 makes the row a TextView, and its default text (the item's toString)
		// is replaced by the name.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getName());
		return row;
	}
}
