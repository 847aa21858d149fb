/*
 * Response wrapper whose sdkConfig is returned directly by SdkConfigNetSrc.parseResp, null
 * included.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.SdkConfig;

public class SdkConfigResp extends BaseResp {
	private SdkConfig sdkConfig;

	public SdkConfig getSdkConfig() {
		return sdkConfig;
	}

	public void setSdkConfig(SdkConfig sdkConfig) {
		this.sdkConfig = sdkConfig;
	}
}
