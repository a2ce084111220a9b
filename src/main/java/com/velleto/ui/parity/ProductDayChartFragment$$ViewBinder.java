/*
 * Binds the two line charts of ProductDayChartFragment from the layout by id into its fields, and
 * clears both fields on unbind so the fragment can tell its views are gone.
 */
package com.velleto.ui.parity;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.R;
import com.github.mikephil.charting.charts.LineChart;

public class ProductDayChartFragment$$ViewBinder<T extends ProductDayChartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lc_data, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.lc_data, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.lc_data_trends, "field 'mTrendsChart'");
    target.mTrendsChart = finder.castView(view, R.id.lc_data_trends, "field 'mTrendsChart'");
  }

  /**
   * After this mChart is null, which renderChart checks before drawing.
   */
  @Override public void unbind(T target) {
    target.mChart = null;
    target.mTrendsChart = null;
  }
}
