package com.pribero.frefreshrecyclerview.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's swipe menu, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
    private final List<Object> menuItems = new ArrayList<>();

    /**
     * The items list starts empty for every menu.
     */
    public SwipeMenu(SwipeMenuLayout layout, int viewType) {
    }

    /**
     * Returns the list itself, so a creator adds items to it directly.
     */
    public List<Object> getMenuItems() {
        return menuItems;
    }

    public int getOrientation() {
        return LinearLayout.HORIZONTAL;
    }
}
