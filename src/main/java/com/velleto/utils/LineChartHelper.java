/*
 * Wraps an MPAndroidChart LineChart to draw one line per series from parallel lists of x values, y
 * series, legend labels and colors, and to append points to those lines later. The constructor
 * caches the axes; setChartData applies the fixed styling in initChart and then replaces the chart
 * data, while appendChartData only works once that data exists. Every data set passes through
 * styleDataSet, so lines share width and legend form and hide point circles and values. The helper
 * registers itself as the value-selection listener and only logs selections.
 */
package com.velleto.utils;

import android.util.Log;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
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

import java.util.ArrayList;
import java.util.List;

public class LineChartHelper implements OnChartValueSelectedListener {
    private LineChart chart;
    private XAxis xAxis;
    private YAxis leftAxis; // 左边Y轴
    private YAxis rightAxis;//右边Y轴
    /**
     * 设置样式
     *
     * @param ds
     * @param color
     * @param circle 是否绘制为填充形式
     * @return
     */
    private LineDataSet styleDataSet(LineDataSet ds, int color, boolean circle) {
        ds.setColor(color); // 线颜色
        ds.setCircleColor(color); //点颜色
        ds.setLineWidth(1f); // 线宽，单位dp
        ds.setDrawCircles(false); // 是否绘制点
        // The circle flag controls the fill below the line, not the point circles, which the
        // previous call always turns off.
        ds.setDrawFilled(circle);
        ds.setFormLineWidth(1f); // 标签线宽
        ds.setFormSize(15.f); // 标签大小
        ds.setDrawValues(false); // 是否绘制值
        ds.setMode(LineDataSet.Mode.LINEAR);
        return ds;
    }

    /**
     * Caches the chart's axes once; initChart and setChartData configure them through these
     * fields.
     */
    public LineChartHelper(LineChart lc) {
        this.chart = lc;
        this.xAxis = this.chart.getXAxis();
        this.leftAxis = this.chart.getAxisLeft();
        this.rightAxis = this.chart.getAxisRight();
    }
    /**
     * 初始化控件
     */
    private void initChart() {
        // 是否绘制背景颜色。
        chart.setDrawGridBackground(false);
        // 是否绘制边框
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);//是否显示图表描述
        chart.setDrawGridBackground(false);
        // 是否可以缩放
        chart.setScaleEnabled(false);
        // 设置是否可以触摸，如为false，则不能拖动，缩放等。
        chart.setTouchEnabled(true);
        // 拖拽
        chart.setDragEnabled(true); // 是否可以拖拽
        // Registering this object routes taps to onValueSelected and onNothingSelected below.
        chart.setOnChartValueSelectedListener(this); // 值选中监听
        // Runs a one-second linear animation along x each time setChartData calls initChart.
        chart.animateX(1000, Easing.EasingOption.Linear); // 动画效果
        chart.getLegend().setForm(Legend.LegendForm.LINE); // 设置显示类型，LINE CIRCLE SQUARE EMPTY
        chart.getLegend().setTextSize(11f); // 字体
        // 底部坐标轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置X轴在底部
        xAxis.setGranularity(1f); // 设置最小间隔
        xAxis.setDrawGridLines(true); // 是否绘制网格线，即x轴上的竖线
        xAxis.setDrawAxisLine(false); // 是否绘制轴线
        xAxis.setEnabled(false); // 是否显示x轴
        xAxis.setSpaceMin(10.f); // 设置x轴最小值处的留白

        // 左坐标轴
        leftAxis.setAxisMinimum(0.0f); // 设置y轴起始值为0，不设置可自适应
        // 右坐标轴
        rightAxis.setAxisMinimum(0.0f); // 设置y轴起始值为0，不设置可自适应
        // Only the left y axis is shown; both axes start at zero, so negative values fall below
        // the visible range.
        rightAxis.setEnabled(false);

    }
    /**
     * 设置描述信息
     *
     * @param str
     */
    public void setDescription(String str) {
        Description description = new Description();
        description.setText(str);
        chart.setDescription(description);
        chart.invalidate();
    }


    /**
     * 设置图表数据
     *
     * @param xValues
     */
    public void setChartData(List<Float> xValues, List<List<Float>> yValues, List<String> legends, List<Integer> colors) {
        // Styling is reapplied on every call, and the data built below replaces whatever the chart
        // held before.
        initChart();
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        int xSize = 0;

        // legends and colors are read at the same index as each y series, so both must be at least
        // as long as yValues or get throws IndexOutOfBoundsException.
        for (int i = 0; i < yValues.size(); i++) {
            ArrayList<Entry> values = new ArrayList<>();
            // xSize ends up as the length of the last series only, and counts all its y values,
            // even those skipped below for lack of an x value.
            xSize = yValues.get(i).size();
            for (int j = 0; j < yValues.get(i).size(); j++) {
                // Each line gets min(series length, xValues size) points; for example 5 y values
                // with 3 x values yield 3 entries.
                if (j >= xValues.size()){
                    break;
                }
                Entry value = new Entry(xValues.get(j), yValues.get(i).get(j));
                values.add(value);
            }
            LineDataSet d = new LineDataSet(values, legends.get(i));
            int color = colors.get(i);
            // Lines created here are never filled, unlike those appendChartData creates.
            d = styleDataSet(d, color, false);
            lineDataSets.add(d);
        }

        LineData data = new LineData(lineDataSets);
        // 数据超过40个时，x轴从倒数第20个开始展示
        int xAxisStart = 0;
        // For example, a last series of 50 values gives an axis minimum of 30, while 40 or fewer
        // keeps it at 0.
        if (xSize > 40) {
            xAxisStart = xSize - 20;
        }
        xAxis.setAxisMinimum(xAxisStart);
        // One label per x value; the second argument forces that exact count instead of treating
        // it as a hint.
        xAxis.setLabelCount(xValues.size(), true); // 标签数量
        chart.setData(data);

    }

    /**
     * 追加数据
     *
     * @param xValues
     * @param yValues
     * @param colors
     */
    public void appendChartData(List<Float> xValues, List<List<Float>> yValues, List<String> legends, List<Integer> colors) {
        // This is null until setChartData has stored data, and then the whole call does nothing.
        LineData lineData = chart.getData();// 获取数据

        if (lineData != null) {
            for (int i = 0; i < yValues.size(); i++) {
                ArrayList<Entry> values = new ArrayList<>();
                // Series are matched to existing lines by position, so the i-th y series extends
                // the i-th line.
                ILineDataSet iLineDataSet = lineData.getDataSetByIndex(i); // 获取数据
                // 如果这条线不存在
                if (iLineDataSet == null) {
                    // A missing line is created with an empty label and fill turned on, and needs
                    // colors to hold index i.
                    iLineDataSet = new LineDataSet(null, "");
                    int color = colors.get(i);
                    iLineDataSet = styleDataSet((LineDataSet) iLineDataSet, color, true);
                    lineData.addDataSet(iLineDataSet); // 设置数据
                }
                for (int j = 0; j < yValues.get(i).size(); j++) {
                    if (j >= xValues.size()) {
                        break;
                    }
                    // x is offset by the entries already in the set. With 10 entries and xValues of
                    // [0, 0], the new points land at x 10 and 11.
                    float x = iLineDataSet.getEntryCount() + xValues.get(j);
                    Entry value = new Entry(x, yValues.get(i).get(j));
                    iLineDataSet.addEntry(value);
                }
                // Both notifications and the viewport move run once per series inside the loop,
                // after that series' points are added.
                lineData.notifyDataChanged(); // 通知
                chart.notifyDataSetChanged(); // 通知更改数据

                // 设置x坐标显示窗口
                chart.setVisibleXRangeMaximum(120);
                Log.e("=========", lineData.getEntryCount()+"");
                chart.moveViewToX(lineData.getEntryCount());
            }
        }
    }

    /**
     * Selection only logs the entry; the highlight argument is not used.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
// 按下后显示信息
        Log.i("Entry selected", e.toString());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }
}
