/*
 * Gathers device and app facts once into a lazily created singleton, and reads the network type
 * again on every getInstance call. Most facts are static fields filled on first use; hardware and
 * display facts are instance fields. Each lookup that can throw sits in its own try, so a refusal
 * leaves only its fields at their defaults. The display metrics are kept for the screen size
 * getters.
 */
package com.pelterel.account.beans;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.util.DataStoreUtils;

/** The device and app facts sent with every request; what the device won't give stays null. */
public class ClientInfo {

	public static String androidVer;
	public static String apkVerName;
	public static int apkVerCode;
	public static String imei;
	public static String imsi;
	public static String networkType;
	public static String packageName;
	public static String channelCode;
	public static String mac;

	public String cpu;
	public String hsman;
	public String hstype;
	public String provider;
	public Long ramSize;
	public Long romSize;
	public String screenSize;
	public Integer dpi;

	private DisplayMetrics dm;

	private static ClientInfo instance;

	/**
	 * synchronized so that two first callers cannot both fill. The network type is refreshed
	 * outside the null check on every call, and is null when no network is active.
	 */
	public static synchronized ClientInfo getInstance(Context ctx) {
		if (instance == null) {
			instance = new ClientInfo();
			instance.fill(ctx.getApplicationContext());
		}
		NetworkInfo net = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getTypeName gives names such as WIFI or MOBILE.
		networkType = net == null ? null : net.getTypeName();
		return instance;
	}

	protected ClientInfo() {
	}

	/**
	 * Runs once, under getInstance's lock, with the application context.
	 */
	private void fill(Context ctx) {
		androidVer = Build.VERSION.RELEASE;
		packageName = ctx.getPackageName();
		// A failed lookup leaves apkVerName null and apkVerCode 0.
		try {
			android.content.pm.PackageInfo pi = ctx.getPackageManager().getPackageInfo(packageName, 0);
			apkVerName = pi.versionName;
			apkVerCode = pi.versionCode;
		} catch (Exception e) {
		}
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// The three reads share one try, so an exception skips the rest: if getDeviceId throws
		// (for example without phone permission), provider is kept but imei and imsi stay unset.
		try {
			provider = tm.getNetworkOperatorName();
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
		}
		// Any failure here, including a missing Wi-Fi service, leaves mac null.
		try {
			mac = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
		String channel = DataStoreUtils.readLocalInfo(ctx, Constants.HTC_CHANNEL_KEY);
		// With no stored channel, DEFAULT_CHANNLE is used.
		channelCode = channel == null ? Constants.DEFAULT_CHANNLE : channel;
		cpu = Build.CPU_ABI;
		hsman = Build.MANUFACTURER;
		hstype = Build.MODEL;
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mem);
		// Both totals are in bytes.
		ramSize = mem.totalMem;
		romSize = new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
		dm = ctx.getResources().getDisplayMetrics();
		// Width x height in pixels, for example 1080x1920 on a display 1080 wide and 1920 tall.
		screenSize = dm.widthPixels + "x" + dm.heightPixels;
		dpi = dm.densityDpi;
	}

	/**
	 * dm is set only in fill, so these answer only for an instance made by getInstance.
	 */
	public int getScreenWidth() {
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		return dm.heightPixels;
	}
}
