/*
 * Template for one request/response exchange: a subclass gives the URL, request body, response
 * class and parse step. doRequest builds the request, adds a device UserAgent and the current
 * usercode, and runs a NetSourceTask on a shared thread pool. The task calls back onSucess with
 * raw bytes or onFailed. onSucess TLV-decodes the bytes into getRespClass, parses them into data
 * and reports to the listener. The UserAgent cache and the pool are static, shared by all sources,
 * and results are dropped if no listener is set.
 */
package com.pelterel.account.net;

import android.text.TextUtils;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.threads.DataSourceThreadPool;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.UserAgent;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;

public abstract class AbstractNetSource<T extends AbstractNetData, // 网络数据
																	// (转换后的数据)
		V extends BaseReq,// 网络请求类型
		Q extends BaseResp// 网络响应类型
		> implements NetSourceTask.OnReslutListener {
	/**
	 * Once client info exists, builds the agent a single time and caches it; later calls only
	 * refresh the network type, since it can change between requests.
	 */
	private final UserAgent getUA() {
		if (ua == null) {
			ua = new UserAgent();
			ClientInfo info = JoloAccoutUtil.getClentInfo();
			if (info != null) {
				ua.setAndroidSystemVer(ClientInfo.androidVer);
				ua.setApkVer(ClientInfo.apkVerName);
				ua.setApkverInt(ClientInfo.apkVerCode);
				ua.setCpu(info.cpu);
				ua.setHsman(info.hsman);
				ua.setHstype(info.hstype);
				ua.setImei(ClientInfo.imei);
				ua.setImsi(ClientInfo.imsi);
				ua.setNetworkType(ClientInfo.networkType);
				ua.setPackegeName(ClientInfo.packageName);
				ua.setProvider(info.provider);
				ua.setChannelCode(ClientInfo.channelCode);
				ua.setRamSize(info.ramSize);
				ua.setRomSize(info.romSize);
				ua.setScreenSize(info.screenSize);
				ua.setDpi(info.dpi);
				ua.setMac(ClientInfo.mac);
			} else {
				// 尚未初始化: 本次请求不带设备信息, 下次请求再取
				ua = null;
				return new UserAgent();
			}
		} else {
			ua.setNetworkType(ClientInfo.networkType);
		}
		return ua;
	}

	/** 网络请求转换后的数据 */
	protected T data = null;

	/** 请求返回的结果 */
	protected Q resp = null;
	private NetSourceListener<T> listener = null;

	private static UserAgent ua = null;

	/** 获取请求的url，由子类实现 */
	public abstract String getUrl();

	/** 获取请求的消息体，由子类实现 */
	protected abstract V getRequest();

	/** 获取响应体的类型 */
	protected abstract Class<? extends BaseResp> getRespClass();

	/** 将解析后的请求 转化为 AbstractNetData数据 */
	protected abstract T parseResp(Q resp);

	public void setListener(NetSourceListener<T> listener) {
		this.listener = listener;
	}

	public final void onSucess(byte[] buff) {
		// With no listener the bytes are not even decoded, so data and getData stay unchanged.
		if (listener!=null) {
			// 解析数据
			Q resp = null;
			BeanTLVDecoder decoder = new BeanTLVDecoder();
			TLVDecodeContext context = decoder.getDecodeContextFactory()
					.createDecodeContext(getRespClass(), null);
			try {
				resp = (Q) decoder.decode(buff.length, buff, context);
				System.err.println("原始response响应吗"+resp.getResponseCode());
				System.err.println("原始response响应吗"+resp.getClass());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Decode failure or a null result reports WHAT_NETERR with a null message.
			if (resp == null) {
				onFailed(resp);
				return;
			}
			// A null response code is treated as 0, which matches neither skip code, so parsing
			// goes ahead.
			int code=0;
			if(resp.getResponseCode()!=null){
				code=resp.getResponseCode();
			}
			// 未登录或会话过期时不解析数据
			if (NetSourceListener.WHAT_NOT_LOGIN != code
					&& NetSourceListener.WHAT_SESSION_OUT_DATE != code
					) {
				try {
					data = parseResp(resp);
					if(data==null){
						onFailed(resp);
						return;
					}
					// If the response code is null, unboxing it throws here, and the catch turns
					// that into a WHAT_NETERR callback.
					data.reponseCode = resp.getResponseCode();
					data.responseMsg = resp.getResponseMsg();
				} catch (Exception e) {
					onFailed(resp);
					System.err.println("ExceptionException"+e.toString());
					return;
				}
				if (listener != null) {
					listener.sendMessage(NetSourceListener.WHAT_SUCCESS, data);
				}
			}else{
				listener.sendMessage(NetSourceListener.WHAT_NOT_LOGIN, data);
			}

		}
	}

	/**
	 * Sends WHAT_NETERR with the server's message, or null when there is no response.
	 */
	public final void onFailed(BaseResp resp) {
		if (listener != null) {
			String msg = null;
			if (resp != null) {
				msg = resp.getResponseMsg();
			}
			listener.sendMessage(NetSourceListener.WHAT_NETERR, msg);
		}
	}

	private static DataSourceThreadPool mMessageManager;

	/** 执行请求 */
	public final void doRequest() {
		// The pool is fetched on each request because onStop clears this static reference.
		mMessageManager = DataSourceThreadPool.getInstance();
		V req = getRequest();
		req.setUserAgent(getUA());
		// The usercode is only set when one exists, so a request made before login carries none.
		String usercode = JoloAccoutUtil.getUserCode();
		if (!TextUtils.isEmpty(usercode)) {
			req.setUsercode(usercode);
		}
		NetSourceTask<V, Q> connect = new NetSourceTask<V, Q>(
				getUrl(), this, req);
		mMessageManager.execute(connect);// 放入线程池
	}

	/**
	 * 获取网络请求后的数据
	 */
	public final T getData() {
		return data;
	}

	/**
	 * Stops the pool shared by every source; the next doRequest asks
	 * DataSourceThreadPool.getInstance() again.
	 */
	public static void onStop() {
		if(mMessageManager != null){
			mMessageManager.stop();
			mMessageManager=null;
		}
	}
}
