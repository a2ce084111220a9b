/*
 * Binds a ProductHeadView by finding the required tv_screening view and forwarding its clicks,
 * debounced against rapid repeats, to the target's onClick; unbind has no fields to release.
 */
package com.velleto.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;

public class ProductHeadView$$ViewBinder<T extends com.velleto.view.ProductHeadView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_screening, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
