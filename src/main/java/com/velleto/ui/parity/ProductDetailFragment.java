/*
 * Holds a line chart bound from the same layout the day-chart fragment uses; every lifecycle hook
 * is empty, so nothing is loaded or drawn into it.
 */
package com.velleto.ui.parity;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.ui.base.BaseFragment;
import com.github.mikephil.charting.charts.LineChart;

public class ProductDetailFragment extends BaseFragment {
    @Bind(R.id.lc_data)
    LineChart lcData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_daychart;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }
}
