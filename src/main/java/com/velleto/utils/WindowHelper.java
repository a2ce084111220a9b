/*
 * Switches the status bar between dark and light icons. On Android 6.0 and later it toggles the
 * standard light-status-bar flag on the decor view; it then applies a vendor flag through
 * reflection, either when the manufacturer string matches exactly or when Build exposes a
 * hasSmartBar method, returning after the first of these that applies. Reflection failures are
 * caught, so on other devices only the standard flag takes effect.
 */
package com.velleto.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WindowHelper {

	/**
	 * 设置状态栏暗黑模式
	 */
	public static void setStatusBarDarkMode(Activity activity,boolean isDarkMode){

		// isDarkMode true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark icons on a light
		// bar; OR and AND-NOT keep the other visibility bits as they were.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			//android 6.0
			View decorView = activity.getWindow().getDecorView();
			if (decorView != null) {
				int flags = decorView.getSystemUiVisibility();
				decorView.setSystemUiVisibility(isDarkMode
						? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
						: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}

		//小米
		if (isXiaomi()){
			setMiuiDarkMode(activity,isDarkMode);
			// Returning here skips the hasSmartBar check, so at most one vendor flag is applied.
			return;
		}

		//魅族
		if(hasSmartBar()){
			setMeizuDarkMode(activity,isDarkMode);
		}

	}


	/**
	 * 是否为小米手机
	 */
	public static boolean isXiaomi() {



		String manufacturer = android.os.Build.MANUFACTURER;
		// The comparison is exact and case-sensitive.
		if ("Xiaomi".equals(manufacturer)) {
			return true;
		}
		return false;
	}


	/**
	 * Only tests whether the method exists; it is never invoked.
	 */
	public static boolean hasSmartBar() {
		try {
			// 反射调用Build.hasSmartBar()
			Method method = Build.class.getMethod("hasSmartBar");
			return method != null;
		} catch (NoSuchMethodException e) {//不支持此方法
		}
		return false;
	}



	/**
	 * 设置小米手机的状态栏深色
	 *
	 * @param activity 需要设置的activity
	 * @param dark     是否把状态栏字体及图标颜色设置为深色
	 * @return boolean 成功执行返回true
	 *
	 */
	public static boolean setMiuiDarkMode(Activity activity, boolean dark) {
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask: with the flag as mask, passing the flag sets
			// that bit and passing 0 clears it, leaving other extra flags alone.
			extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean setMeizuDarkMode(Activity activity,boolean dark) {
		boolean result = false;
		if (activity != null) {
			try {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// Reading with a null target works only for a static field; any reflection failure
				// is swallowed and result stays false.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// The modified params take effect only once they are set back on the window.
				activity.getWindow().setAttributes(lp);
				result = true;
			} catch (Exception e) {
			}
		}

		return result;
	}

}
