/*
 * Moves the activity's first decor child into this layout, puts this layout into the decor, and
 * lets ViewDragHelper drag that child sideways. Each touch down records whether it landed within
 * edgeSize of a tracked edge, and only such a touch lets the helper intercept and capture the
 * content. On release the content settles fully off screen or back to 0; once its left edge
 * reaches the full width, the activity finishes with no transition.
 */
package com.velleto.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's window content so that a drag starting within the edge size of the tracked edge moves the
 * screen aside; let go past a third of the width (or flung), the screen slides out and the activity finishes,
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    private static final float FINISH_FRACTION = 0.3f;
    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enable = true;
    private int edgeFlag = EDGE_LEFT;
    private int edgeSize;
    private boolean startedAtEdge;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        super(context);
        // The default edge band is 20 dp, which is 60 px at density 3.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void attachToActivity(Activity activity, int edgeFlag) {
        this.activity = activity;
        setEdgeTrackingEnabled(edgeFlag);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child holds the window content; it is removed before being re-added
        // here, because a view can have only one parent.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setEdgeTrackingEnabled(int edgeFlag) {
        this.edgeFlag = edgeFlag;
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
    }

    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable || content == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            // Set on each ACTION_DOWN and kept for the rest of the gesture: with the left edge and
            // edgeSize 60, a down at x 40 qualifies and one at x 80 does not.
            startedAtEdge = (edgeFlag & EDGE_LEFT) != 0 && x <= edgeSize || (edgeFlag & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize;
        }
        return startedAtEdge && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || content == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return enable && startedAtEdge && child == content;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper treat the content as draggable sideways even when
            // the touch lands on a clickable child.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((edgeFlag & EDGE_LEFT) != 0) {
                // Left-edge mode keeps the content between 0 and the width, so it moves right;
                // otherwise it stays between minus the width and 0.
                return Math.min(Math.max(left, 0), getWidth());
            }
            return Math.min(Math.max(left, -getWidth()), 0);
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int left = child.getLeft();
            boolean toRight = (edgeFlag & EDGE_LEFT) != 0;
            // Read as past-threshold OR (outward fling faster than the helper's minimum): at width
            // 1080, a drag beyond 324 px finishes, and so does a shorter drag flung outward.
            finishing = Math.abs(left) > getWidth() * FINISH_FRACTION || (toRight ? xvel > 0 && left > 0 : xvel < 0 && left < 0)
                    && Math.abs(xvel) > dragHelper.getMinVelocity();
            int target = finishing ? (toRight ? getWidth() : -getWidth()) : 0;
            dragHelper.settleCapturedViewAt(target, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Finishes only when the settle reaches the full width; the isFinishing check stops a
            // second finish call.
            if (finishing && Math.abs(left) >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                // No exit animation is run, since the screen has already slid out.
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
