/*
 * Posts the order and a pay order id to the check-order address, then calls the listener once more
 * after onStart. It calls onNetError when no answer came, onSuccess on the success code, onPaying
 * on 202 and onOrderNotExits on 404. Any other code goes to onFail with the server's result.
 * onStart is called before the request is built.
 */
package com.pelterel.jolopay.httpconnect;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.jolopay.bean.PayReq;
import com.pelterel.jolopay.bean.PayResp;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;

/** Asks the pay server whether a pay order is paid. */
public class CheckOrder {

	/** The server's answers besides 200 (paid) and a refusal. */
	public static final int CODE_PAYING = 202;
	public static final int CODE_NOT_EXIST = 404;

	public interface onCheckOrder {
		void onStart();

		void onSuccess(JoloOrderResult result);

		void onPaying();

		void onOrderNotExits();

		void onNetError();

		void onFail(JoloOrderResult result);
	}

	public static void checkOrder(OrderBean order, String payOrderId, final onCheckOrder l) {
		l.onStart();
		PayReq req = PayRequest.req(order);
		req.setPayOrderId(payOrderId);
		PayRequest.post(NetworkDef.CHECK_ORDER_URL, req, new PayRequest.Callback() {
			@Override
			public void onResp(PayResp resp) {
				if (resp == null) {
					l.onNetError();
				} else if (resp.getResponseCode() == AbstractNetData.RESPONSE_CODE_SUCCESS) {
					l.onSuccess(new JoloOrderResult(resp));
				} else if (resp.getResponseCode() == CODE_PAYING) {
					l.onPaying();
				} else if (resp.getResponseCode() == CODE_NOT_EXIST) {
					l.onOrderNotExits();
				} else {
					// A refusal still carries the server's message and tip type, so the screen can
					// show why the payment failed.
					l.onFail(new JoloOrderResult(resp));
				}
			}
		});
	}
}
