// Stand-in for the MagicIndicator tab-strip library (not served here): only the members the app calls.
package com.pribero.indicatorlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pribero.indicatorlibrary.buildins.CommonNavigator;

/** Holds one navigator and hands it the pager's page changes. */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.build();
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
