/*
 * Bean of device and app details, filled in field by field through setters. It has no getters, so
 * anything reading it must use reflection, as BeanTLVEncoder does for every non-static field.
 */
package com.pelterel.fd.codec.bean;

/** The client's device and app, sent with every request. */
public class UserAgent {

	/**
	 * Under BeanTLVEncoder, tags follow the field names' alphabetical order, not this declaration
	 * order, so renaming or adding a field can change tags.
	 */
	private String androidSystemVer;
	private String apkVer;
	/**
	 * Numeric app version, kept alongside the apkVer string.
	 */
	private Integer apkverInt;
	private String cpu;
	private String hsman;
	private String hstype;
	private String imei;
	private String imsi;
	private String networkType;
	private String packegeName;
	private String provider;
	private String channelCode;
	/**
	 * Numeric fields are boxed, so an unset value stays null and is left out by an encoder that
	 * skips nulls, such as BeanTLVEncoder.
	 */
	private Long ramSize;
	private Long romSize;
	private String screenSize;
	private Integer dpi;
	private String mac;

	public void setAndroidSystemVer(String androidSystemVer) {
		this.androidSystemVer = androidSystemVer;
	}

	public void setApkVer(String apkVer) {
		this.apkVer = apkVer;
	}

	public void setApkverInt(Integer apkverInt) {
		this.apkverInt = apkverInt;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setHsman(String hsman) {
		this.hsman = hsman;
	}

	public void setHstype(String hstype) {
		this.hstype = hstype;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPackegeName(String packegeName) {
		this.packegeName = packegeName;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setRamSize(Long ramSize) {
		this.ramSize = ramSize;
	}

	public void setRomSize(Long romSize) {
		this.romSize = romSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public void setDpi(Integer dpi) {
		this.dpi = dpi;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
