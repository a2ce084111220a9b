/*
 * Looks up the video player, the tab indicator and the pager of ActVideoDetail by id and casts
 * each into its field. unbind clears the same three fields.
 */
package com.velleto.ui.video;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.velleto.R;
import com.velleto.videoplayer.video.BoxVideoPlayer;
import com.pribero.indicatorlibrary.MagicIndicator;

public class ActVideoDetail$$ViewBinder<T extends ActVideoDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks any of these ids fails at bind time with a
    // message naming the field.
    view = finder.findRequiredView(source, R.id.v_play, "field 'detailPlayer'");
    target.detailPlayer = finder.castView(view, R.id.v_play, "field 'detailPlayer'");
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.detailPlayer = null;
    target.miIndicator = null;
    target.viewpager = null;
  }
}
