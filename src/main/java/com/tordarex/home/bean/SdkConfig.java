/*
 * Read-only holder of the current game's SDK settings. SdkConfigNetSrc.parseResp returns the
 * instance found inside SdkConfigResp as is. That makes it both the wire object and the data
 * handed to the data manager's callback. It has getters only, and no field is set in this class.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

/**
 * 游戏的SDK配置（客服、悬浮球图片等），同时是响应里的配置bean
 */
public class SdkConfig extends AbstractNetData {
	private String markName;
	private String markImgUrl;
	private String phone;
	private String qq;
	private String useProtocolUrl;
	private String questionUrl;
	/**
	 * These four image URLs are fetched as strings only. Nothing here loads or checks them.
	 */
	private String floatImgLightUrl;
	private String floatImgDarkUrl;
	private String floatImgLeftUrl;
	private String floatImgRightUrl;
	// 是否显示下载
	private Integer apkDownloadValid;

	public String getMarkName() {
		return markName;
	}

	public String getMarkImgUrl() {
		return markImgUrl;
	}

	public String getPhone() {
		return phone;
	}

	public String getQq() {
		return qq;
	}

	public String getUseProtocolUrl() {
		return useProtocolUrl;
	}

	public String getQuestionUrl() {
		return questionUrl;
	}

	public String getFloatImgLightUrl() {
		return floatImgLightUrl;
	}

	public String getFloatImgDarkUrl() {
		return floatImgDarkUrl;
	}

	public String getFloatImgLeftUrl() {
		return floatImgLeftUrl;
	}

	public String getFloatImgRightUrl() {
		return floatImgRightUrl;
	}

	/**
	 * Boxed, so it is null when the response leaves it out; unboxing it unchecked would throw.
	 */
	public Integer getApkDownloadValid() {
		return apkDownloadValid;
	}
}
