/*
 * Reports a menu tap: the row's position, the button's index and the menu's side.
 */
package com.pribero.frefreshrecyclerview.swipe;

public interface SwipeMenuClickListener {
    void onItemClick(SwipeMenuLayout layout, int adapterPosition, int menuPosition, int direction);
}
