package com.pelterel.account.ui.datamgr;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;

/** Values of the SDK config saved by TordaRex. */
public class JLSDKParamsDataMgr {

	public static String getGameQQ() {
		return (String) CommonPreferences.getData(JoloAccoutUtil.getContext(), JoloPay.SP_CP_FILE_NAME,
				JoloPay.SP_CP_QQ_KEY, "");
	}
}
