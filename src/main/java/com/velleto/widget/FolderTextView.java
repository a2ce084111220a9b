/*
 * Keeps the caller's text in fullText and, at each measure, sets what should show: the full text
 * if it fits in five lines, or else a cut text ending in a fold link or the full text ending in an
 * unfold link. A tap on the link flips folded and requests layout, so the next measure swaps the
 * text.
 */
package com.velleto.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text longer than FOLD_LINE lines is cut there and ends with a "全文" link. Tapping the link unfolds it (ending
 * with "收起" to fold again) when expanding is on, and always tells the ClickSpanListener.
 */
public class FolderTextView extends TextView {
    private static final int FOLD_LINE = 5;
    private static final String FOLD_TEXT = "...全文";
    private static final String UNFOLD_TEXT = " 收起";
    private CharSequence fullText = "";
    private boolean folded = true;
    private boolean needExpanded = true;
    /**
     * True only while onMeasure sets the shown text, so that text is not taken as new full text
     * and does not reset folded.
     */
    private boolean settingShownText;
    private ClickSpanListener clickSpanListener;

    public interface ClickSpanListener {
        void onClickSpan(boolean isFolded, boolean isExpandable);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setNeedExpanded(boolean needExpanded) {
        this.needExpanded = needExpanded;
    }

    public void setOnClickSpanListener(ClickSpanListener clickSpanListener) {
        this.clickSpanListener = clickSpanListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingShownText) {
            fullText = text == null ? "" : text;
            // New text always starts folded.
            folded = true;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            CharSequence shown = shownText(width);
            // Only a changed result is set, so a measure with nothing new does not set the text
            // again.
            if (!TextUtils.equals(shown, getText())) {
                settingShownText = true;
                setText(shown, BufferType.SPANNABLE);
                settingShownText = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence shownText(int width) {
        TextPaint paint = getPaint();
        // Lays out the whole text at the content width only to count its lines and to find where
        // the fifth line ends.
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= FOLD_LINE) {
            return fullText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (folded) {
            // Room for the link is made by cutting its length off the fifth line: if that line
            // ends at offset 200, offsets 0 to 195 are kept; max keeps the end from going
            // negative.
            int end = Math.max(0, layout.getLineEnd(FOLD_LINE - 1) - FOLD_TEXT.length());
            builder.append(fullText.subSequence(0, end));
            appendLink(builder, FOLD_TEXT);
        } else {
            builder.append(fullText);
            appendLink(builder, UNFOLD_TEXT);
        }
        return builder;
    }

    private void appendLink(SpannableStringBuilder builder, String link) {
        int start = builder.length();
        builder.append(link);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With expanding off, folded stays as it is and only the listener hears of the
                // tap.
                if (needExpanded) {
                    folded = !folded;
                    requestLayout();
                }
                // The listener gets folded after the flip, so true means the text was just folded
                // again.
                if (clickSpanListener != null) {
                    clickSpanListener.onClickSpan(folded, needExpanded);
                }
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
