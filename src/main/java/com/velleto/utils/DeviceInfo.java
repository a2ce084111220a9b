/*
 * Returns the Android release version and the device manufacturer, both read directly from
 * android.os.Build; the version getter is static and needs no instance.
 */
package com.velleto.utils;

import android.content.Context;
import android.os.Build;

/**
 * @Description: 获取设备的各种信息
 */
public class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * 获取系统版本号
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取设备提供商
	 */
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

}
