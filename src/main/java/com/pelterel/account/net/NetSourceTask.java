/*
 * Runs one HTTP POST on whatever thread runs it. The request bean is TLV-encoded as the body, and
 * the whole body of a 200 answer is read into a byte array. A non-200 status or any exception
 * during the exchange calls onFailed with null; otherwise onSucess gets the body.
 */
package com.pelterel.account.net;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.encode.BeanTLVEncoder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** POSTs one encoded request and hands the response body (or the failure) to its listener. */
public class NetSourceTask<V extends BaseReq, Q extends BaseResp> implements Runnable {

	public interface OnReslutListener {
		void onSucess(byte[] buff);

		void onFailed(BaseResp resp);
	}

	private final String url;
	private final OnReslutListener listener;
	private final V req;

	public NetSourceTask(String url, OnReslutListener listener, V req) {
		this.url = url;
		this.listener = listener;
		this.req = req;
	}

	@Override
	public void run() {
		byte[] body;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 15 s between reads; a timeout throws, which ends in
			// onFailed(null).
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			out.write(new BeanTLVEncoder().encode(req));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				listener.onFailed(null);
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// read returns -1 at the end of the stream and never 0 for a non-empty buffer, so the
			// loop stops only at the end.
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			body = buf.toByteArray();
		} catch (Exception e) {
			listener.onFailed(null);
			return;
		}
		// Called outside the try, so an exception thrown by the listener here propagates instead
		// of becoming onFailed.
		listener.onSucess(body);
	}
}
