/*
 * Turns a byte count into a short text size using 1024-based units.
 */
package com.velleto.utils.storage;

import java.text.DecimalFormat;

public class FileSizeFormatter {
	
	/**
	 * 格式化文件大小(B,KB,MB,GB)
	 */
	public static String formatSize(long size){
		// The "#.00" pattern always prints two decimals, so 1536 becomes "1.50KB" and 100 becomes
		// "100.00B".
		DecimalFormat df = new DecimalFormat( "#.00" );
		if(size == 0)
			return "0B";
		if(size < 1024)
			return df.format((double) size) + "B";
		else if(size < 1048576)
			return df.format((double) size / 1024) + "KB";
		else if(size < 1073741824)
			return df.format((double) size / 1048576) + "MB";
		else
			return df.format((double) size / 1073741824) + "GB";
	}
	
}
