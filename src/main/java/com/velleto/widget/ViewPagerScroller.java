package com.velleto.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose page turns take the duration set here, whatever duration the ViewPager asks for.
 */
public class ViewPagerScroller extends Scroller {
    /**
     * Duration in milliseconds. It applies to every scroll that starts after it is set.
     */
    private int scrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    /**
     * Drops the duration the caller asked for, so ViewPager's own speed calculation has no effect
     * here.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
