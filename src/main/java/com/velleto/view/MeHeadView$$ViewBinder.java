/*
 * Binds the MeHeadView fields to views by resource id and attaches click listeners that forward to
 * target.onClick. Four views get a listener. ll_bind_steam and rl_steam are both fields and click
 * targets, while tv_favorites and tv_bind_steam are looked up only for their listener. Each
 * listener is a DebouncingOnClickListener, which drops repeated clicks that arrive in quick
 * succession.
 */
package com.velleto.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;

public class MeHeadView$$ViewBinder<T extends MeHeadView> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can call onClick on it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The description names both the field and the method, and it appears in the error if the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_bind_steam, "field 'llBindSteam' and method 'onClick'");
    target.llBindSteam = finder.castView(view, R.id.ll_bind_steam, "field 'llBindSteam'");
    // The listener passes on the clicked view, so onClick tells the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_bg, "field 'ivImgBg'");
    target.ivImgBg = finder.castView(view, R.id.iv_img_bg, "field 'ivImgBg'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_s_name, "field 'tvSName'");
    target.tvSName = finder.castView(view, R.id.tv_s_name, "field 'tvSName'");
    view = finder.findRequiredView(source, R.id.tv_game_price, "field 'tvGamePrice'");
    target.tvGamePrice = finder.castView(view, R.id.tv_game_price, "field 'tvGamePrice'");
    view = finder.findRequiredView(source, R.id.tv_game_count, "field 'tvGameCount'");
    target.tvGameCount = finder.castView(view, R.id.tv_game_count, "field 'tvGameCount'");
    view = finder.findRequiredView(source, R.id.tv_play_time, "field 'tvPlayTime'");
    target.tvPlayTime = finder.castView(view, R.id.tv_play_time, "field 'tvPlayTime'");
    // rl_steam serves both as the rlSteam field and as a click target.
    view = finder.findRequiredView(source, R.id.rl_steam, "field 'rlSteam' and method 'onClick'");
    target.rlSteam = finder.castView(view, R.id.rl_steam, "field 'rlSteam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pubg_info, "field 'ivPubgInfo'");
    target.ivPubgInfo = finder.castView(view, R.id.pubg_info, "field 'ivPubgInfo'");
    // Only a listener is set here, since MeHeadView has no field for tv_favorites.
    view = finder.findRequiredView(source, R.id.tv_favorites, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like tv_favorites, tv_bind_steam is looked up only to attach the shared click handler.
    view = finder.findRequiredView(source, R.id.tv_bind_steam, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all eleven fields; the views keep their listeners, which still refer to target.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.llBindSteam = null;
    target.ivImgBg = null;
    target.ivImg = null;
    target.tvSName = null;
    target.tvGamePrice = null;
    target.tvGameCount = null;
    target.tvPlayTime = null;
    target.rlSteam = null;
    target.ivPubgInfo = null;
  }
}
