/*
 * Holds shared string keys for user and signature data, plus a static callback slot that starts as
 * null and receives a request code and an Intent.
 */
package com.pelterel.account;

import android.content.Intent;

public class Jolo {
	public static final String USER_ID = "user_id";
	public static final String USER_NAME = "user_name";
	public static final String USER_SESSION = "user_session";
	public static final String GAME_SIGNATURE = "game_signature";

	public static final String SIGNATURE_STRING = "signature_string";

	public interface onAccountResult {
		void onAccount(int requestCode, Intent data);
	}

	public static onAccountResult accountListener = null;
}
