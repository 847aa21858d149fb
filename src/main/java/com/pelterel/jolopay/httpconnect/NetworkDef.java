/*
 * Builds the pay server's addresses by appending each endpoint name to a base from Constants. Only
 * the recharge address uses its own base, with the slash added here.
 */
package com.pelterel.jolopay.httpconnect;

import com.pelterel.account.constants.Constants;

/** The pay server's addresses. */
public class NetworkDef {

	static final String CHANNELS_URL = Constants.jolopayURL_public + "channels";
	static final String CREATE_ORDER_URL = Constants.jolopayURL_public + "createorder";
	static final String CHECK_ORDER_URL = Constants.jolopayURL_public + "checkorder";
	static final String PAY_ACCOUNT_URL = Constants.jolopayURL_public + "payaccount";
	static final String RECHARGE_ORDER_URL = Constants.RECHARGE_URL + "/recharge";

	/** The pay screens' log (SLog): off in a release. */
	private static final boolean OPEN_LOG = false;

	public static boolean isOpenLog() {
		return OPEN_LOG;
	}
}
