/*
 * Fills both sides' menus for rows of the given view type.
 */
package com.pribero.frefreshrecyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
