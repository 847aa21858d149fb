/*
 * Receives request outcomes: what is a WHAT_* code, and obj holds parsed data, or the failure
 * message string for WHAT_NETERR.
 */
package com.pelterel.account.net;

public interface NetSourceListener<T> {

	public static final int WHAT_SUCCESS = 100;
	public static final int WHAT_NETERR = 110;
	public static final int WHAT_NOT_LOGIN = 90030000;
	public static final int WHAT_SESSION_OUT_DATE = 90030007;

	/**
	 * 
	 * @param what
	 *            请求结果(成功\失败...)
	 * @param obj
	 *            请求数据或请求失败的message
	 */
	public void sendMessage(int what, Object obj);

}
