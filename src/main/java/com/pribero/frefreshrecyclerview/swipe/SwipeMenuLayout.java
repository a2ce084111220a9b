package com.pribero.frefreshrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An item row with a menu on either side of its content (yanzhenjie_item_default).
 */
public class SwipeMenuLayout extends LinearLayout {

    /**
     * Holds no state; SwipeMenuView passes it to click listeners.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
