/*
 * Rebuilds its buttons from a SwipeMenu's items, one TextView per item in order, and wires each
 * button to report its index. The row and the side it reports come from bindViewHolder and
 * createMenu, and both are read at tap time.
 */
package com.pribero.frefreshrecyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One side's menu: a button per item; a tap reports the row, the item and the side to the listener.
 */
public class SwipeMenuView extends LinearLayout {
    private RecyclerView.ViewHolder holder;
    private int direction;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void createMenu(SwipeMenu menu, int direction) {
        this.direction = direction;
        // Clears earlier buttons so that building again does not duplicate them; the text comes
        // from String.valueOf, so a null item shows as null.
        removeAllViews();
        for (Object item : menu.getMenuItems()) {
            TextView button = new TextView(getContext());
            button.setText(String.valueOf(item));
            addView(button);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
    }

    public void setMenuClickListener(final SwipeMenuClickListener listener, final SwipeMenuLayout layout) {
        // Only buttons that exist now get listeners, so this must follow createMenu.
        for (int i = 0; i < getChildCount(); i++) {
            final int menuPosition = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps with no listener, or before a holder is bound, do nothing; the adapter
                    // position can be NO_POSITION while the row is leaving.
                    if (listener != null && holder != null) {
                        listener.onItemClick(layout, holder.getAdapterPosition(), menuPosition, direction);
                    }
                }
            });
        }
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }
}
