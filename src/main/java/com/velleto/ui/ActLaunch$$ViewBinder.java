/*
 * ButterKnife binder for ActLaunch: bind finds the two required views by id in source, casts them
 * and assigns the @Bind fields, failing if either view is absent; unbind sets both fields back to
 * null.
 */
package com.velleto.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.R;

public class ActLaunch$$ViewBinder<T extends ActLaunch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_need_offset, "field 'viewNeedOffset'");
    target.viewNeedOffset = finder.castView(view, R.id.view_need_offset, "field 'viewNeedOffset'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'txTime'");
    target.txTime = finder.castView(view, R.id.tv_time, "field 'txTime'");
  }

  @Override public void unbind(T target) {
    target.viewNeedOffset = null;
    target.txTime = null;
  }
}
