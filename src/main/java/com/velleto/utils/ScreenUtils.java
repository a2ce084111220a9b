package com.velleto.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.regex.Pattern;

public class ScreenUtils {
    /**
     * Must match the whole string: a 1 then exactly 10 digits, so "12345678901" matches but a
     * 10-digit or prefixed number does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A new random id for this install; the caller saves it so that later starts send the same one.
     */
    public static String createDeviceId() {
        // 32 hex characters: the UUID's 36-character text without its four hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Throws when the package is not found; the caller must handle it.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The application's meta-data value under key, or "" when there is none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // No meta-data bundle, no key or a missing package all give "", so the result is never
            // null. Non-string values come back through toString.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
