/*
 * Fetches the pay channels for an order, saves the pay ad's small and big image URLs into the pay
 * preferences and keeps the list in a static cache. The caller gets a copy of the cache as a
 * return value, which is empty before any success, and later gets the fetched list through
 * onSuccess.
 */
package com.pelterel.jolopay.httpconnect;

import android.content.Context;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.bean.PayResp;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.CommonPreferences;

import java.util.ArrayList;

/** The pay channels, and the pay ad's images saved for CommonPreferences.getSmallImg / getBigImg. */
public class GetChannels {

	public interface OnGetChannels {
		void onStart();

		void onSuccess(ArrayList<PayChannel> channels);

		void onFail();
	}

	/** The channels last fetched. */
	private static ArrayList<PayChannel> sChannels = new ArrayList<PayChannel>();

	/** Returns the channels last fetched at once, then fetches them again. */
	public static ArrayList<PayChannel> getPayChannels(OrderBean order, final Context ctx, final OnGetChannels l) {
		l.onStart();
		PayRequest.post(NetworkDef.CHANNELS_URL, PayRequest.req(order), new PayRequest.Callback() {
			@Override
			public void onResp(PayResp resp) {
				// On failure, the cache and the saved image URLs stay as they were.
				if (resp == null || resp.getResponseCode() != AbstractNetData.RESPONSE_CODE_SUCCESS) {
					l.onFail();
					return;
				}
				CommonPreferences.saveData(ctx, CommonPreferences.PAY_FILE, CommonPreferences.SMALL_IMG_KEY, resp.getSmallImg());
				CommonPreferences.saveData(ctx, CommonPreferences.PAY_FILE, CommonPreferences.BIG_IMG_KEY, resp.getBigImg());
				// Copies are handed out both here and on return, so no caller's changes to its
				// list reach the cache.
				sChannels = new ArrayList<PayChannel>(resp.getChannels());
				l.onSuccess(new ArrayList<PayChannel>(sChannels));
			}
		});
		return new ArrayList<PayChannel>(sChannels);
	}
}
