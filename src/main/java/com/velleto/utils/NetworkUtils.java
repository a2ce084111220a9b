/*
 * Reports whether the device has a connected active network, and shows a short toast whenever it
 * does not.
 */
package com.velleto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.text.DecimalFormat;

public class NetworkUtils {
    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");
	
	/**
	 * 判断网络是否连接，未连接时提示
	 */
	public static boolean isNetworkConnected(Context ctx) {
		// Only an active network that reports connected and is in state CONNECTED returns true; a
		// null manager, no active network, any other state or any exception falls through to the
		// toast and false.
		try {
	         ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	      if (connectivity != null) {
	         NetworkInfo info = connectivity.getActiveNetworkInfo();
	         if (info != null && info.isConnected()) {
	            if (info.getState() == NetworkInfo.State.CONNECTED) {
	            	return true;
	            }
	         }
	      }
	   } catch (Exception e) {
	      e.printStackTrace();
	   }
	   // The toast appears on every false result, so callers that only need the check still show
	   // it.
	   Toast.makeText(ctx, "无法连接网络", Toast.LENGTH_SHORT).show();
	   return false;
	}
	
}
