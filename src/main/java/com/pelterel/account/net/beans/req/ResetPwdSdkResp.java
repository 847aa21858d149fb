/*
 * Password-reset response with no fields beyond BaseResp's response code and message.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;

public class ResetPwdSdkResp extends BaseResp {
}
