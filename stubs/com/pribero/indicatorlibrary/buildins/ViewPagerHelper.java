// Stand-in for the MagicIndicator tab-strip library (not served here): only the members the app calls.
package com.pribero.indicatorlibrary.buildins;

import android.support.v4.view.ViewPager;

import com.pribero.indicatorlibrary.MagicIndicator;

public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    /** The strip selects the title of each page the pager settles on, starting with the current one. */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Only selection is forwarded; MagicIndicator also forwards scroll progress.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
