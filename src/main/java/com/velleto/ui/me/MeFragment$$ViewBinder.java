/*
 * Binds the me tab's title, settings button, product list and message dot to the fragment's
 * fields. Taps on the settings button and the left icon go to the fragment's onClick. unbind
 * clears the four fields.
 */
package com.velleto.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;

public class MeFragment$$ViewBinder<T extends com.velleto.ui.me.MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The settings button is looked up once and used twice: it is stored in titleRight and also
    // given the click listener.
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.iv_msg_point, "field 'ivMsgPoint'");
    target.ivMsgPoint = finder.castView(view, R.id.iv_msg_point, "field 'ivMsgPoint'");
    // The left icon has no field; its only binding is the listener, so onClick can recognise it
    // only by its id.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.titleRight = null;
    target.lvProduct = null;
    target.ivMsgPoint = null;
  }
}
