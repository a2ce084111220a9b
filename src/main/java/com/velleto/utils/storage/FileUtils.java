/*
 * Builds storage paths: the image cache folder under the storage root chosen by AppDirectory,
 * separator-aware joining of path parts, and a check for mounted external storage.
 */
package com.velleto.utils.storage;

import android.content.Context;
import android.os.Environment;

import com.velleto.utils.AppConstants;

import java.io.File;

public class FileUtils {
	/**
	 * 存储根目录下的应用文件夹路径
	 */
	public static String getCacheDirPath(Context context) {
		return AppDirectory.getStorageRoot(context) + File.separator
				+ AppConstants.imageCacheDir + File.separator;
	}
	
	/**
	 * 连接目录和文件名，目录名可以以/结尾也可以不以/结尾
	 */
	public static String joinPath(String...path) {
		// Exactly one separator is kept at each joint: "a/" with "/b" drops one separator, "a"
		// with "b" inserts one, and "a/" with "b" is appended as is, each giving "a/b".
		String str = path[0];
		for (int i = 1; i < path.length; i++) {
			// A null first part makes the whole join return null.
			if (str == null) return null;
			if (str.endsWith(File.separator) && path[i].startsWith(File.separator)) {
				str = str.substring(0, str.length() - 1) + path[i];
			} else if (!str.endsWith(File.separator) && !path[i].startsWith(File.separator)) {
				str += (File.separator + path[i]);
			} else {
				str += path[i];
			}
		}
		return str;
	}
	
	/**
	 * SDCard是否已装载
	 */
	public static boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
}
