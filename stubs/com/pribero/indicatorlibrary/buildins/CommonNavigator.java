// Stand-in for the MagicIndicator tab-strip library (not served here): only the members the app calls.
package com.pribero.indicatorlibrary.buildins;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of the adapter's title views with the indicator drawn over it. In adjust mode the titles share the width;
 * otherwise they keep their own width and the row scrolls so the selected title sits at the pivot.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private float scrollPivotX = 0.5f;
    private boolean adjustMode;
    private int leftPadding;
    private int rightPadding;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int selectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Only stored here; the titles change at the next build, whereas the library rebuilds them
        // when an adapter is set on an attached navigator.
        this.adapter = adapter;
    }

    /** Makes the title views and the indicator; MagicIndicator calls it when the navigator is set. */
    public void build() {
        removeAllViews();
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(adjustMode);
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
            ((IPagerTitleView) title).onDeselected();
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int start = selectedIndex < 0 ? 0 : selectedIndex;
        selectedIndex = -1;
        onPageSelected(start);
    }

    /**
     * Selection switches titles at once here; the library also moves the indicator with the
     * pager's scroll offsets between pages, which this stub does not follow.
     */
    public void onPageSelected(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount() || index == selectedIndex) {
            selectedIndex = index;
            return;
        }
        if (selectedIndex >= 0 && selectedIndex < titleContainer.getChildCount()) {
            ((IPagerTitleView) titleContainer.getChildAt(selectedIndex)).onDeselected();
        }
        selectedIndex = index;
        final View title = titleContainer.getChildAt(index);
        ((IPagerTitleView) title).onSelected();
        if (indicator != null) {
            indicator.onPageSelected(title);
        }
        if (!adjustMode) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    float center = title.getLeft() + title.getWidth() / 2f + titleContainer.getLeft();
                    scrollView.smoothScrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
                }
            });
        }
    }
}
