// Stand-in for the MPAndroidChart library (not served here): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws each data set as a line over the x range (from the x axis minimum when one is set, and no wider than the
 * visible range), with axis labels written by the axes' formatters. A tap selects the nearest point, marks it with
 * its value and tells the value-selected listener.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private String noDataText = "No chart data available.";
    private float visibleXRange;
    private float viewStartX = Float.NaN;
    private Highlight highlight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xMin, xMax, yMin, yMax, left, top, right, bottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRange = range;
    }

    public void moveViewToX(float x) {
        this.viewStartX = x;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * MPAndroidChart animates the x axis over the given duration; this stub ignores the duration
     * and the easing and only redraws.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /**
     * Both calls are empty here: this stub never draws a grid background or borders, while
     * MPAndroidChart draws them when they are enabled.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    /**
     * Scaling and dragging settings are ignored; this stub has no pinch-zoom or drag, and its
     * touch handling only selects a point on release, whereas MPAndroidChart zooms and pans when
     * these are enabled.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private void computeBounds() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xAxis.getAxisMinimum() != null) {
            xMin = xAxis.getAxisMinimum();
        }
        if (visibleXRange > 0 && xMax - xMin > visibleXRange) {
            xMin = Float.isNaN(viewStartX) ? xMax - visibleXRange : Math.min(viewStartX, xMax - visibleXRange);
            xMax = xMin + visibleXRange;
        }
        if (axisLeft.getAxisMinimum() != null) {
            yMin = axisLeft.getAxisMinimum();
        }
        xMax = xMax <= xMin ? xMin + 1 : xMax;
        yMax = yMax <= yMin ? yMin + 1 : yMax;
        float density = getResources().getDisplayMetrics().density;
        left = axisLeft.isEnabled() ? 40 * density : 8 * density;
        right = getWidth() - 8 * density;
        top = 8 * density;
        bottom = getHeight() - (xAxis.isEnabled() ? 20 * density : 8 * density);
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        if (!hasEntries()) {
            paint.setColor(0xff616161);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeBounds();
        paint.setColor(0xff616161);
        if (description.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, bottom - 4 * density, paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        int yCount = Math.max(axisLeft.getLabelCount(), 2);
        for (int i = 0; axisLeft.isEnabled() && i < yCount; i++) {
            float value = yMin + i * (yMax - yMin) / (yCount - 1);
            canvas.drawText(axisLeft.getFormattedLabel(value), left - 4 * density, py(value), paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        int xCount = Math.max(xAxis.getLabelCount(), 2);
        for (int i = 0; xAxis.isEnabled() && i < xCount; i++) {
            float value = xMin + i * (xMax - xMin) / (xCount - 1);
            canvas.drawText(xAxis.getFormattedLabel(value), px(value), getHeight() - 4 * density, paint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
                if (line.isDrawValuesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line.getValueTextColor());
                    paint.setTextSize(line.getValueTextSize() * density);
                    canvas.drawText(axisLeft.getFormattedLabel(e.getY()), px(e.getX()), py(e.getY()) - 4 * density, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (highlight != null) {
            LineDataSet line = (LineDataSet) data.getDataSetByIndex(highlight.getDataSetIndex());
            paint.setColor(line == null ? 0xffbb73 : line.getHighLightColor());
            canvas.drawLine(px(highlight.getX()), top, px(highlight.getX()), bottom, paint);
            canvas.drawText(axisLeft.getFormattedLabel(highlight.getY()), px(highlight.getX()), top + 10 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            computeBounds();
            Entry nearest = null;
            int nearestSet = -1;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                ILineDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) {
                        nearest = e;
                        nearestSet = s;
                    }
                }
            }
            highlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            invalidate();
            if (listener != null) {
                listener.onValueSelected(nearest, highlight);
            }
        }
        return true;
    }
}
