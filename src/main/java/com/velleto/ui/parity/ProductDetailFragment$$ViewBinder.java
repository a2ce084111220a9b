/*
 * Binds the lc_data chart into ProductDetailFragment's lcData field and sets that field back to
 * null on unbind; findRequiredView requires the id to exist in the layout.
 */
package com.velleto.ui.parity;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.R;
import com.github.mikephil.charting.charts.LineChart;

public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lc_data, "field 'lcData'");
    target.lcData = finder.castView(view, R.id.lc_data, "field 'lcData'");
  }

  @Override public void unbind(T target) {
    target.lcData = null;
  }
}
