/*
 * Picks the root folder for app files, preferring mounted external storage.
 */
package com.velleto.utils.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppDirectory {
	/**
	 * 获取存储根目录，存储卡未装载时为应用内部文件目录
	 */
	public static String getStorageRoot(Context context) {
		String state = Environment.getExternalStorageState();
		File home;
		// Any other storage state falls back to the app's internal files directory.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			home = Environment.getExternalStorageDirectory();
		} else {
			home = context.getFilesDir();
		}
		return home.toString();
	}
}
