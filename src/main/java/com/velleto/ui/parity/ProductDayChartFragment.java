/*
 * Draws a line chart of one product's daily values. lazyLoad calls requestData, which fetches the
 * series for the item id given to newInstance; a non-null reply goes to renderChart, which builds
 * the data set with buildLineData and sets up the axes. The x and y lists are drawn in reverse
 * order, and the x-axis label formatter reverses its index the same way, so each label stays with
 * its value. A second path, refreshTask on the shared handler, reposts itself every five seconds
 * and signals refreshHandler, which cuts each trendsEntities entry down to its first point and
 * passes the result to renderTrends.
 */
package com.velleto.ui.parity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.parity.DayTrendsEntity;
import com.velleto.entity.ret.RetProductInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseFragment;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.LineChartHelper;
import com.velleto.utils.Logger;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProductDayChartFragment extends BaseFragment implements
        OnChartValueSelectedListener {

    /**
     * Read in initView from the "id" argument and sent as item_id by requestData.
     */
    private String itemId="";
    @Bind(R.id.lc_data_trends)
    LineChart mTrendsChart;
    @Bind(R.id.lc_data)
    LineChart mChart;
    LineChartHelper chartHelper;

    /**
     * One line color per trend series, chosen by series position in renderTrends, so at most four
     * series can be colored.
     */
    private int colors[] = new int[]{
            Color.rgb(0, 143, 234),
            Color.rgb(50, 205, 50),
            Color.rgb(255, 255, 0),
            Color.rgb(255, 99, 71),
    };



    private Handler handler=new Handler();

    /**
     * Stores the id under "id"; initView reads it back with getString, which works because the
     * stored value is a String.
     */
    public static ProductDayChartFragment newInstance(String itemId) {
        ProductDayChartFragment fragment = new ProductDayChartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_daychart;
    }

    @Override
    public void initView() {
        itemId=getArguments().getString("id");
        // no description text
        mChart.getDescription().setEnabled(false);

        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setNoDataText("暂无数据");
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

        // The request starts only when the base class calls lazyLoad, not in initData.
        requestData();
    }

    /**
     * An empty x or y list shows a toast and leaves the chart as it is. A null mChart means the
     * view binder has already unbound the views before the reply arrived, so nothing is drawn.
     */
    private void renderChart(final RetProductInfo retListData) {
        if (EmptyUtils.isEmpty(retListData.getXdata())
                || EmptyUtils.isEmpty(retListData.getYdata())) {
            showToast("暂无七天走势数据");
            return;
        }
        if (mChart == null) {
            return;
        }

        LineData lineData = buildLineData(retListData);

        mChart.setData(lineData);

        final ArrayList<String> xList = retListData.getXdata();

        XAxis xAxis = mChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (!EmptyUtils.isEmpty(xList)) {
                    // Entries were built in reverse, so axis position v shows xList[size-1-v];
                    // with 7 labels, position 0 shows xList[6] and position 6 shows xList[0].
                    return xList.get((xList.size() - 1) - (int) value);
                }
                return "";
            }
        });
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // The axis starts at zero, with six labels requested but not forced.
        leftAxis.setLabelCount(6, false);
        leftAxis.setAxisMinimum(0f);
        // A value of 0 gets no label and values below 1000 get two decimals (250 → "250.00"). From
        // 1000 up, values are shown in thousands with "k" (2500 → "2.50k", 5,000,000 →
        // "5000.00k"). Only above one billion do they switch to millions with "m" (2,000,000,000 →
        // "2000.00m").
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat dcmFmt = new DecimalFormat("0.00");
                if (value == 0){
                    return "";
                }
                if (value < 1000){
                    return dcmFmt.format(value);
                }

                float thousands = value/1000;
                float millions = thousands/1000;
                try{
                    if (millions > 1000){
                        String rate = dcmFmt.format(millions);
                        return rate + "m";
                    }else{
                        String rate = dcmFmt.format(thousands);
                        return rate + "k";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return "0";
                }
            }
        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setLabelCount(6, false);
        rightAxis.setAxisMinimum(0f);
        // The right axis keeps the same zero-based range, but its labels are blank, so only
        // left-axis labels show.
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        mChart.animateX(750);
    }

    /**
     * Parses each series' strings with Float.parseFloat, which throws on non-numeric text. The x
     * positions run from 0 through the first series' time count, inclusive. A pageIndex of 1
     * replaces the chart data through chartHelper; any other value appends to it.
     */
    private void renderTrends(ArrayList<DayTrendsEntity> retListDatas) {
        ArrayList<Float> xdatas = new ArrayList<>();
        for (int i = 0; i <= retListDatas.get(0).getTime().size(); i++) {
            xdatas.add((float) i);
        }
        List<List<Float>> ydatas = new ArrayList<>();
        List<Integer> lineColor = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < retListDatas.size(); i++) {
            List<Float> ys = new ArrayList<>();
            for (int j = 0; j < retListDatas.get(i).getData().size(); j++) {
                ys.add(Float.parseFloat(retListDatas.get(i).getData().get(j)));
            }
            ydatas.add(ys);
            lineColor.add(colors[i]);
            labels.add(retListDatas.get(i).getName());
        }
        if (pageIndex == 1){
            chartHelper.setChartData(xdatas, ydatas, labels, lineColor);
            chartHelper.setDescription("");
        }else{
            chartHelper.appendChartData(xdatas, ydatas, labels, lineColor);
        }

    }

    /**
     * Entry i takes the y value at index size-1-i, so with ydata [a,b,c] the entries are (0,c),
     * (1,b), (2,a). The loop counts over the x list but indexes the y list, so both lists are
     * expected to have the same length.
     */
    private LineData buildLineData(RetProductInfo retListData) {
        ArrayList<Entry> values = new ArrayList<>();
        if (!EmptyUtils.isEmpty(retListData.getXdata())) {
            for (int i = 0; i < retListData.getXdata().size(); i++) {
                Logger.error("===" + ((retListData.getXdata().size() - 1) - i) + "====" + Float.valueOf(retListData.getYdata().get(i)));
                values.add(new Entry(i,
                        Float.valueOf(retListData.getYdata().get((retListData.getYdata().size() - 1) - i))));
            }
        }

        LineDataSet d1 = new LineDataSet(values, "七日走势图");
        d1.setLineWidth(1f);
        d1.setCircleRadius(0.8f);
        d1.setHighLightColor(Color.rgb(244, 117, 117));
        d1.setColor(Color.rgb(0, 143, 234));
        d1.setCircleColor(Color.rgb(0, 143, 234));
        d1.setValueTextColor(Color.rgb(0, 143, 234));
        d1.setValueTextSize(8f);
        d1.setDrawValues(true);

        ArrayList<ILineDataSet> sets = new ArrayList<>();

        sets.add(d1);


        LineData lineData = new LineData(sets);

        return lineData;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends a GET with the item id. onSuccess hands the body to handleEntity, and onError shows
     * the exception message as a toast.
     */
    private void requestData() {

                HttpParams params = new HttpParams();
                params.put("item_id", itemId);
                OkGo.get("http://api.parity.example/v1/product/day_chart").
                        params(params).
                        execute(new RetObjCallback<RetObjEntity<RetProductInfo>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<RetProductInfo> data, Call call, Response response) {
                        handleEntity(data, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }

                    public void handleEntity(RetObjEntity<RetProductInfo> retListData, Call call, Response response) {
                        RetProductInfo rData = retListData.getData();

                        // A reply without data leaves the chart unchanged and shows no message.
                        if (rData == null) {
                            return;
                        }

                        renderChart(rData);
                }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending refreshTask posts so the five-second loop stops with the fragment.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {

        Log.i("Entry selected", entry.toString());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Starts at 1, but refreshHandler increments it before each renderTrends call, so the first
     * tick already sees 2 and takes the append branch.
     */
    private int pageIndex = 1;
    private String lastId = "0";

    /**
     * Reposts itself before doing any work, so it keeps running every 5000 ms until onDestroy
     * removes it; the update itself happens in refreshHandler.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(refreshTask, 5000);
            refreshHandler.sendEmptyMessage(1);
        }
    };

    ArrayList<DayTrendsEntity> trendsEntities = new ArrayList<>();

    /**
     * Builds, for each entry, a new DayTrendsEntity holding only its first data value, its first
     * time value and its name. An entry with an empty data or time list would throw at get(0).
     */
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (trendsEntities != null) {
                        ArrayList<DayTrendsEntity> retListDatas = new ArrayList<DayTrendsEntity>();
                        for (DayTrendsEntity retListData : trendsEntities) {
                            DayTrendsEntity rData = new DayTrendsEntity();
                            ArrayList<String> y = new ArrayList<String>();
                            y.add(retListData.getData().get(0));
                            rData.setData(y);

                            ArrayList<String> x = new ArrayList<String>();
                            x.add(retListData.getTime().get(0));
                            rData.setTime(x);

                            rData.setName(retListData.getName());

                            retListDatas.add(rData);
                        }

                        pageIndex++;
                        renderTrends(retListDatas);
                    }

            super.handleMessage(msg);
        }
    };



}
