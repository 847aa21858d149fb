/*
 * Posts the order to the pay-account address and reports the Gbao balance through onSuccess after
 * onStart. A missing answer and any non-success code both end in onFail.
 */
package com.pelterel.jolopay.httpconnect;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.jolopay.bean.PayResp;
import com.pelterel.jolopay.units.OrderBean;

/** The logged in user's Gbao on the pay server. */
public class GetPayAccount {

	public interface onGetPayAccount {
		void onStart();

		void onSuccess(int gbao);

		void onFail();
	}

	public static void getPayAccount(OrderBean order, final onGetPayAccount l) {
		l.onStart();
		PayRequest.post(NetworkDef.PAY_ACCOUNT_URL, PayRequest.req(order), new PayRequest.Callback() {
			@Override
			public void onResp(PayResp resp) {
				if (resp != null && resp.getResponseCode() == AbstractNetData.RESPONSE_CODE_SUCCESS) {
					// The Integer balance is unboxed into the int parameter.
					l.onSuccess(resp.getGbao());
				} else {
					l.onFail();
				}
			}
		});
	}
}
