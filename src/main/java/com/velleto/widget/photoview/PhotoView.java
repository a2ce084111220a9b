/*
 * Draws the drawable through one matrix: applyMatrix rebuilds a fit-and-centre step from the view
 * and drawable sizes and appends userMatrix, which holds the zoom and pan the gestures build.
 * Pinches and double taps go through zoomBy, which keeps scale equal to the product of the factors
 * in userMatrix.
 */
package com.velleto.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view that zooms with two fingers (1x to 3x) or a double tap (1x/2x), pans while zoomed,
 * and reports a single tap to its PhotoViewListener. While zoomed it keeps the touches from its parent.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float scale = 1f;
    private PhotoViewListener photoViewListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoViewListener != null) {
                    photoViewListener.onPhotoClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At 1x this doubles the scale; when zoomed, the factor 1/scale (0.5 at 2x) brings
                // scale back to 1, where zoomBy also resets the pan.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // The detector's distances are the previous position minus the current one, so
                    // negating them moves the image with the finger.
                    userMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Keeps scale within 1 to MAX_SCALE: at 2x a pinch factor of 2 becomes 3/2 = 1.5,
                // ending at 3x, and 0.3 becomes 1/2 = 0.5, ending at 1x.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                zoomBy(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setPhotoOnclickListener(PhotoViewListener photoViewListener) {
        this.photoViewListener = photoViewListener;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        scale *= factor;
        // userMatrix is applied after the fit, so scaling about the focus in view coordinates
        // keeps that point still on screen.
        userMatrix.postScale(factor, factor, focusX, focusY);
        if (scale <= 1f) {
            scale = 1f;
            userMatrix.reset();
        }
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        userMatrix.reset();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size. Before layout the size is 0, and applyMatrix returns
        // early.
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // When there is nothing to fit, the previous image matrix stays in place.
        if (drawable == null || width == 0 || height == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // A 1000x500 image in a 480x800 view gets fit 0.48, is drawn at 480x240 and is moved down
        // by (800 - 240) / 2 = 280.
        float fit = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        drawMatrix.setScale(fit, fit);
        drawMatrix.postTranslate((width - drawable.getIntrinsicWidth() * fit) / 2f, (height - drawable.getIntrinsicHeight() * fit) / 2f);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may intercept only at 1x with one finger, so zoomed pans and two-finger
            // pinches stay with this view.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
