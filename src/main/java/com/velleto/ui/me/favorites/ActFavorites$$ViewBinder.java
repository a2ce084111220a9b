/*
 * Looks up the indicator and pager views by id in source and assigns them to the matching
 * ActFavorites fields; findRequiredView makes a missing view an error instead of a silent null.
 * unbind clears both fields so the activity stops holding the views.
 */
package com.velleto.ui.me.favorites;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.velleto.R;
import com.pribero.indicatorlibrary.MagicIndicator;

public class ActFavorites$$ViewBinder<T extends ActFavorites> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.miIndicator = null;
    target.viewpager = null;
  }
}
