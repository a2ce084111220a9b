// Stand-in for the MagicIndicator tab-strip library (not served here): only the members the app calls.
package com.pribero.indicatorlibrary.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
