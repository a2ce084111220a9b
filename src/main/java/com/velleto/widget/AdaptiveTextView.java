package com.velleto.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that lowers its text size one pixel at a time until the text fits its height, down to
 * minTextSize.
 */
public class AdaptiveTextView extends TextView {

    /**
     * Whether the text has to be resized on the next layout
     */
    private boolean needsLayout = false;

    /**
     * The maximum text size
     */
    private float maxTextSize = 0;

    /**
     * Default min text size to 20
     */
    private float minTextSize = 20f;

    /**
     * The line space multiplier
     */
    private float lineSpacingMultiplier = 1.0f;

    /**
     * The line space extra
     */
    private float lineSpacingExtra = 0.0f;

    /**
     * Whether to add ellipsis
     */
    private boolean addEllipsis = true;

    /**
     * The original text size
     */
    private float originalTextSize;

    public AdaptiveTextView(final Context context) {
        this(context, null);
    }

    public AdaptiveTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Set the original text size
        originalTextSize = getTextSize();
    }

    /**
     * Resize text to fit specified dimensions
     *
     * @param displayWidth  desired width
     * @param displayHeight desired height
     * @param text          text to layout
     * @return text size
     */
    private float measureTextSize(final int displayWidth, final int displayHeight,
                                  final CharSequence text) {
        float currentTextSize;

        // Make copy of the TextPaint to do estimates
        final TextPaint paint = new TextPaint(getPaint());

        // Start from the current text size, capped at maxTextSize when one is set
        currentTextSize = maxTextSize > 0 ? Math.min(paint.getTextSize(), maxTextSize) : paint.getTextSize();

        // Run a simulated layout to work out the height
        // Decrease the text size until it fits the container bounds
        for (int textHeight = measureHeight(text, paint, displayWidth, currentTextSize);
             textHeight > displayHeight && currentTextSize > minTextSize;
             textHeight = measureHeight(text, paint, displayWidth, currentTextSize)) {

            // The text is too big, reduce the text size value by 1 and
            // simulate a layout to see what happens
            currentTextSize = Math.max(currentTextSize - 1, minTextSize);
        }

        return currentTextSize;
    }

    /**
     * Simulate a layout to get the text height at the given text size
     */
    private int measureHeight(final CharSequence text, final TextPaint paint, final int displayWidth,
                              final float currentTextSize) {
        // Apply text size
        paint.setTextSize(currentTextSize);

        // Run a simulated layout
        final StaticLayout layout = new StaticLayout(text, paint, displayWidth,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);

        // Return the laid-out height
        return layout.getHeight();
    }

    /**
     * Apply a given text size in pixels
     */
    private void applyTextSize(final float textSize) {
        // Set the measured text size; super keeps originalTextSize for resetTextSize
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Also maintain the provided line space
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
    }

    /**
     * Resets the text size to the original size
     */
    public void resetTextSize() {
        if (originalTextSize > 0) {
            // Calls super to skip the override, which would overwrite originalTextSize.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            maxTextSize = originalTextSize;
        }
    }

    /**
     * Resize this text view so that its content fits...
     */
    public void resizeText(final int availableSpaceWidth, final int availableSpaceHeight) {
        final CharSequence text = getText();
        // If there is no text or no view lines, then just ignore
        if (text == null || text.length() == 0 || availableSpaceHeight <= 0
                || availableSpaceWidth <= 0 || originalTextSize == 0) {
            return;
        }

        final float textSize = measureTextSize(availableSpaceWidth, availableSpaceHeight, text);
        applyTextSize(textSize);

        needsLayout = false;
    }

    /**
     * Resize the text size with default width and height
     */
    public void resizeToFit() {
        final int height = getHeight() - getPaddingBottom() - getPaddingTop();
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        resizeText(width, height);
    }

    public boolean getAddEllipsis() {
        return addEllipsis;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
                            final int bottom) {
        if (changed || needsLayout) {
            // Compound paddings are subtracted so the fit uses the area left after drawables and
            // padding.
            final int widthLimit = (right - left) - getCompoundPaddingLeft()
                    - getCompoundPaddingRight();
            final int heightLimit = (bottom - top) - getCompoundPaddingBottom()
                    - getCompoundPaddingTop();
            resizeText(widthLimit, heightLimit);
        }
        // The size is set before super lays out, so this pass uses the new size.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // If width or height has changed, mark as needs layout
        if (w != oldw || h != oldh) {
            // super.onSizeChanged is not called; the resize happens on the next onLayout.
            needsLayout = true;
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before,
                                 final int after) {
        needsLayout = true;
        // New text starts again from the original size, so shorter text can grow back.
        resetTextSize();
    }

    /**
     * Sets the addEllipsis
     *
     * @param addEllipsis the addEllipsis to set
     */
    public void setAddEllipsis(final boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
    }

    @Override
    public void setLineSpacing(final float spacingAdd, final float spacingMultiplier) {
        super.setLineSpacing(spacingAdd, spacingMultiplier);
        this.lineSpacingMultiplier = spacingMultiplier;
        this.lineSpacingExtra = spacingAdd;
    }

    /**
     * Set the upper text size limit
     *
     * @param maxTextSize the maxTextSize to set
     */
    public void setMaxTextSize(final float maxTextSize) {
        this.maxTextSize = maxTextSize;

        requestLayout();
        invalidate();
    }

    /**
     * Set the lower text size limit
     *
     * @param minTextSize the minTextSize to set
     */
    public void setMinTextSize(final float minTextSize) {
        this.minTextSize = minTextSize;

        requestLayout();
        invalidate();
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);

        // Uses the current width and height, which are 0 before layout, so the early return skips
        // it until onLayout.
        resizeToFit();
    }

    @Override
    public void setTextSize(final float size) {
        super.setTextSize(size);

        // Records the size the caller set so resetTextSize can come back to it.
        originalTextSize = getTextSize();
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        super.setTextSize(unit, size);

        originalTextSize = getTextSize();

    }
}
