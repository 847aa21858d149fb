/*
 * Wraps one POST to the pay server on AbstractNetSource. post builds a source for a URL and a
 * request body, attaches a listener that turns the data manager's message into one Callback call,
 * and starts the request. The overrides supply the URL, body and response class, and parseResp
 * wraps the decoded PayResp in Data so the listener can take it back out.
 */
package com.pelterel.jolopay.httpconnect;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.PayReq;
import com.pelterel.jolopay.bean.PayResp;
import com.pelterel.jolopay.units.OrderBean;

/** One request to the pay server; its answer reaches the callback on the main thread. */
class PayRequest extends AbstractNetSource<PayRequest.Data, PayReq, PayResp> {

	interface Callback {
		/** resp: the server's answer, null on a network error. */
		void onResp(PayResp resp);
	}

	/**
	 * Carries the decoded answer from parseResp to the listener.
	 */
	static class Data extends AbstractNetData {
		PayResp resp;
	}

	private final String url;
	private final PayReq req;

	private PayRequest(String url, PayReq req) {
		this.url = url;
		this.req = req;
	}

	/** A request carrying the order. */
	static PayReq req(OrderBean order) {
		// Only the order string, sign and amount are set; callers add the channel or the pay order
		// id.
		PayReq req = new PayReq();
		req.setOrder(order.order);
		req.setSign(order.sign);
		req.setAmount(order.amount);
		return req;
	}

	static void post(String url, PayReq req, final Callback cb) {
		PayRequest src = new PayRequest(url, req);
		src.setListener(new AbstractDataManager(null) {
			@Override
			protected void handleMessage(int what, int arg1, int arg2, Object obj) {
				// Any message other than WHAT_SUCCESS reaches the callback as null, so callers
				// treat it as a network error.
				cb.onResp(what == NetSourceListener.WHAT_SUCCESS ? ((Data) obj).resp : null);
			}
		}.new DataManagerListener<Data>());
		src.doRequest();
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	protected PayReq getRequest() {
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return PayResp.class;
	}

	@Override
	protected Data parseResp(PayResp resp) {
		Data data = new Data();
		data.resp = resp;
		return data;
	}
}
