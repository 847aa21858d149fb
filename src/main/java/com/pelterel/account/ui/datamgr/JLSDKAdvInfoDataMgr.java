/*
 * Requests the game's ad and caches it in a static field that screens read through getGameAdv.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.GameAdvNetSrc;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.util.JoloAccoutUtil;

/** The ad of this game, fetched at init. */
public class JLSDKAdvInfoDataMgr {

	/**
	 * Null until a successful response arrives; volatile so a value set by the listener is seen on
	 * other threads.
	 */
	private static volatile SdkAdvInfo gameAdv;

	public static SdkAdvInfo getGameAdv() {
		return gameAdv;
	}

	public static void requestGameAdv() {
		GameAdvNetSrc netSrc = new GameAdvNetSrc();
		netSrc.setListener(new NetSourceListener<GameAdvNetSrc.AdvData>() {
			@Override
			public void sendMessage(int what, Object obj) {
				// A failure, or a success with any other response code, leaves the previous ad in
				// place.
				if (what == WHAT_SUCCESS && ((GameAdvNetSrc.AdvData) obj).reponseCode == AbstractNetData.RESPONSE_CODE_SUCCESS) {
					gameAdv = ((GameAdvNetSrc.AdvData) obj).adv;
				}
			}
		});
		netSrc.request(JoloAccoutUtil.getGameCode());
	}
}
