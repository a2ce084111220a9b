/*
 * Shows toasts through one shared Toast object, replacing its text for a new message instead of
 * creating another toast.
 */
package com.velleto.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * 短吐司
	 * @param message
	 */
	public static void showShort(Context context ,String message){
		show(context, message, Toast.LENGTH_SHORT);
	}

	protected static Toast toast;
	private static String lastMessage;//上一个message
	private static long lastShowTime;//上一次显示的时间
	private static long currentTime;

	/**
	 * Toast提示.
	 * 
	 * @param text
	 * @param duration
	 */
	public static void show(Context context,String text, int duration) {
		// The first call creates the toast with the caller's context and duration; later calls
		// reuse it, so their duration argument is ignored and only the text changes.
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
			toast.show();
			currentTime = System.currentTimeMillis();
		} else {
			currentTime = System.currentTimeMillis();
			if (text.equals(lastMessage)) {
				// Identical text is shown again whenever the clock moved since the previous call,
				// for example the same message one millisecond later.
				if (currentTime - lastShowTime >0) {
					toast.show();
				}
			} else {
				lastMessage = text;
				toast.setText(text);
				toast.show();
			}
		}
		lastShowTime = currentTime;
	}

	/**
	 * 长吐司
	 * @param message
	 */
	public static void showLong(Context context ,String message){
		show(context, message, Toast.LENGTH_LONG);
	}
}
