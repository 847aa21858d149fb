package com.pelterel.jolopay.httpconnect;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.jolopay.bean.PayReq;
import com.pelterel.jolopay.bean.PayResp;
import com.pelterel.jolopay.units.OrderBean;

/**
 * Creates the pay order of a channel on the pay server: its id and the channel's pay info (Alipay's
 * order string, or the pay page's URL). A Gbao order is paid from the balance at once, or refused.
 */
public class CreateOrder {

	public interface onCreateOrder {
		void onSuccess(String payOrderId, String payInfo);

		/** msg: the server's refusal, null on a network error. */
		void onFail(String msg);
	}

	public static void createOrder(OrderBean order, String channel, boolean recharge, final onCreateOrder l) {
		PayReq req = PayRequest.req(order);
		req.setChannel(channel);
		PayRequest.post(recharge ? NetworkDef.RECHARGE_ORDER_URL : NetworkDef.CREATE_ORDER_URL, req,
				new PayRequest.Callback() {
					@Override
					public void onResp(PayResp resp) {
						if (resp == null) {
							l.onFail(null);
						} else if (resp.getResponseCode() == AbstractNetData.RESPONSE_CODE_SUCCESS) {
							l.onSuccess(resp.getPayOrderId(), resp.getPayInfo());
						} else {
							l.onFail(resp.getResponseMsg());
						}
					}
				});
	}
}
