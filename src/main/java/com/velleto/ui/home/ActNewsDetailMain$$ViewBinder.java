/*
 * Connects ActNewsDetailMain's five view fields to their layout views and sends clicks on the back
 * text, the star icon and the share icon to the activity's single onClick. bind fills the fields
 * and attaches debouncing listeners, and unbind clears the same fields so the activity stops
 * holding the views.
 */
package com.velleto.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;

public class ActNewsDetailMain$$ViewBinder<T extends ActNewsDetailMain> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack' and method 'onClick'");
    target.tvTitleBack = finder.castView(view, R.id.tv_title_back, "field 'tvTitleBack'");
    // DebouncingOnClickListener collapses rapid repeated taps, so one quick double tap does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.miIndicator = finder.castView(finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'"), R.id.mi_indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onClick'");
    target.ivStart = finder.castView(view, R.id.iv_start, "field 'ivStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitleBack = null;
    target.miIndicator = null;
    target.ivStart = null;
    target.ivShare = null;
    target.viewpager = null;
  }
}
