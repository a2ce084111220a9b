/*
 * Relative image cache path, joined with the platform file separator.
 */
package com.velleto.utils;

import java.io.File;

public class AppConstants {
    public final static String imageCacheDir="icanfo"+ File.separator+"ImageCache";

}
