/*
 * Binds a SteamDetailHeadView: bind finds each required view by id, casts it to the field's type
 * and assigns it, then forwards debounced clicks on tv_to_skin to the target's onClick. A missing
 * id or wrong view type fails with an exception during binding. unbind nulls the nine view fields
 * so the target stops holding them; the click listener on tv_to_skin is left in place.
 */
package com.velleto.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SteamDetailHeadView$$ViewBinder<T extends com.velleto.view.SteamDetailHeadView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_bg, "field 'ivImgBg'");
    // Direct assignment means these fields in SteamDetailHeadView cannot be private.
    target.ivImgBg = finder.castView(view, R.id.iv_img_bg, "field 'ivImgBg'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_s_name, "field 'tvSName'");
    target.tvSName = finder.castView(view, R.id.tv_s_name, "field 'tvSName'");
    view = finder.findRequiredView(source, R.id.tv_loccountrycode, "field 'tvLoccountrycode'");
    target.tvLoccountrycode = finder.castView(view, R.id.tv_loccountrycode, "field 'tvLoccountrycode'");
    view = finder.findRequiredView(source, R.id.tv_person_level, "field 'tvPersonLevel'");
    target.tvPersonLevel = finder.castView(view, R.id.tv_person_level, "field 'tvPersonLevel'");
    view = finder.findRequiredView(source, R.id.tv_game_price, "field 'tvGamePrice'");
    target.tvGamePrice = finder.castView(view, R.id.tv_game_price, "field 'tvGamePrice'");
    view = finder.findRequiredView(source, R.id.tv_game_count, "field 'tvGameCount'");
    target.tvGameCount = finder.castView(view, R.id.tv_game_count, "field 'tvGameCount'");
    view = finder.findRequiredView(source, R.id.tv_play_time, "field 'tvPlayTime'");
    target.tvPlayTime = finder.castView(view, R.id.tv_play_time, "field 'tvPlayTime'");
    view = finder.findRequiredView(source, R.id.rl_steam, "field 'rlSteam'");
    target.rlSteam = finder.castView(view, R.id.rl_steam, "field 'rlSteam'");
    view = finder.findRequiredView(source, R.id.tv_to_skin, "method 'onClick'");
    // The listener is set on the view only and nothing is stored in the target, so unbind has
    // nothing to clear for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling each field lets the views be released while the target lives on; calls into the
    // target after this would see null views.
    target.ivImgBg = null;
    target.ivImg = null;
    target.tvSName = null;
    target.tvLoccountrycode = null;
    target.tvPersonLevel = null;
    target.tvGamePrice = null;
    target.tvGameCount = null;
    target.tvPlayTime = null;
    target.rlSteam = null;
  }
}
