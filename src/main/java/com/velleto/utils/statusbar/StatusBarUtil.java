package com.velleto.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and see-through status bar. From Lollipop the window draws the bar in the colour; on KitKat
 * the bar turns translucent and a StatusBarView of that colour sits under it.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent status flag left on would keep the window colour from showing, so it
            // is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            // Here the window cannot colour the bar, so the bar is made translucent and a coloured
            // view of its height is drawn under it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addStatusBarView(activity, color);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // Makes the first content child leave room for the bar so the coloured view does not
            // cover it; with no child nothing changes.
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /**
     * Lets the screen draw under the status bar, darkened by statusBarAlpha (0 to 255), and moves needOffsetView down
     * by the bar's height so it is not covered.
     */
    public static void setStatusBarOffset(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        // Black with the given alpha: 0 is fully clear, 255 fully black, 112 about 44% dark.
        int color = Color.argb(statusBarAlpha, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lays content out under the status bar; LAYOUT_STABLE keeps the insets the same as
            // system bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addStatusBarView(activity, color);
        }
        if (needOffsetView != null) {
            // needOffsetView must have margin layout params or this cast fails. Each call adds the
            // bar height again, so two calls shift it twice.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }

    /**
     * Each call adds another view to the decor; nothing here removes one.
     */
    private static void addStatusBarView(Activity activity, int color) {
        StatusBarView statusBarView = new StatusBarView(activity);
        statusBarView.setBackgroundColor(color);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
    }

    private static int getStatusBarHeight(Context context) {
        // Reads the platform's own dimension; 0 when the resource is missing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
