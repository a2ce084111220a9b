/*
 * Sets each child's visibility from the state: a view registered for empty, error or loading
 * matches its own state, and any other child counts as content, so only one group shows at a time.
 */
package com.velleto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows its own content (state 0), or in its place the empty (1), error (2) or loading (3) view it was given.
 */
public class LoadLayout extends FrameLayout {
    public static final int STATE_CONTENT = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_LOADING = 3;
    /**
     * Indexed by state; slot 0 stays empty because content is any unregistered child.
     */
    private final View[] stateViews = new View[4];
    private int state = STATE_CONTENT;

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadLayout setEmptyView(View view) {
        return putStateView(STATE_EMPTY, view);
    }

    public LoadLayout setErrorView(View view) {
        return putStateView(STATE_ERROR, view);
    }

    public LoadLayout setLoadingView(View view) {
        return putStateView(STATE_LOADING, view);
    }

    private LoadLayout putStateView(int forState, View view) {
        // A replaced view is removed, so it cannot stay behind as an extra content child.
        if (stateViews[forState] != null) {
            removeView(stateViews[forState]);
        }
        stateViews[forState] = view;
        addView(view);
        // Reapplying the current state sets the new view's visibility at once; for example, a
        // loading view added in the content state starts GONE.
        setState(state);
        return this;
    }

    public void setState(int state) {
        this.state = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childState = STATE_CONTENT;
            for (int s = 1; s < stateViews.length; s++) {
                if (stateViews[s] == child) {
                    childState = s;
                }
            }
            child.setVisibility(childState == state ? VISIBLE : GONE);
        }
    }
}
