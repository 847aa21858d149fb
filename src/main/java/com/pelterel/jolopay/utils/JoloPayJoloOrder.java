/*
 * Parses the game's order JSON for the product name and amount and keeps the whole string as the
 * order. A string that isn't JSON, or lacks either key, becomes an IllegalArgumentException.
 */
package com.pelterel.jolopay.utils;

import com.pelterel.jolopay.units.OrderBean;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's order string, a JSON object: productname, amount (fen), gameorderid, ... */
public class JoloPayJoloOrder extends OrderBean {

	private static final long serialVersionUID = 1L;

	public JoloPayJoloOrder(String joloorderString) {
		try {
			JSONObject o = new JSONObject(joloorderString);
			productname = o.getString("productname");
			amount = o.getInt("amount");
		} catch (JSONException e) {
			throw new IllegalArgumentException("bad order: " + joloorderString, e);
		}
		order = joloorderString;
	}
}
