/*
 * Base for parsed response data; AbstractNetSource copies the server's response code and message
 * into it after parsing.
 */
package com.pelterel.account.net;

public class AbstractNetData {

	public static final int RESPONSE_CODE_SUCCESS =200;
	public static final int RESPONSE_CODE_ERROR_SESSION_OUT_DATE =90030000;
	/** 网络返回的code */
	public int reponseCode;
	/** 网络返回的消息 */
	public String responseMsg;
}
