/*
 * Looks up each view the product detail screen needs by resource id, casts it into the matching
 * field of the target activity, and gives the five price labels a click listener that forwards to
 * the target's onClick. bind must run before any of those fields are read. unbind clears the same
 * ten fields so the target stops holding the views.
 */
package com.velleto.ui.parity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.indicatorlibrary.MagicIndicator;

public class ActProductDetail$$ViewBinder<T extends ActProductDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is only needed until its cast
    // and optional listener are done.
    View view;
    // findRequiredView throws with this description when the id is absent from the source, so a
    // layout without a view fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_c5_price, "field 'tvC5Price' and method 'onClick'");
    target.tvC5Price = finder.castView(view, R.id.tv_c5_price, "field 'tvC5Price'");
    // The listener goes on the view that was just cast. DebouncingOnClickListener drops repeat
    // clicks that arrive before it resets, so a quick double tap opens one page. All five price
    // labels share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ig_price, "field 'tvIgPrice' and method 'onClick'");
    target.tvIgPrice = finder.castView(view, R.id.tv_ig_price, "field 'tvIgPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_op_price, "field 'tvOpPrice' and method 'onClick'");
    target.tvOpPrice = finder.castView(view, R.id.tv_op_price, "field 'tvOpPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_steam_price, "field 'tvSteamPrice' and method 'onClick'");
    target.tvSteamPrice = finder.castView(view, R.id.tv_steam_price, "field 'tvSteamPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The indicator, pager, image and time label get no listener and are only stored.
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_wy_price, "field 'mTvWyPrice' and method 'onClick'");
    target.mTvWyPrice = finder.castView(view, R.id.tv_wy_price, "field 'mTvWyPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views themselves.
    target.tvName = null;
    target.tvC5Price = null;
    target.tvIgPrice = null;
    target.tvOpPrice = null;
    target.tvSteamPrice = null;
    target.miIndicator = null;
    target.viewpager = null;
    target.ivImg = null;
    target.mTvTime = null;
    target.mTvWyPrice = null;
  }
}
