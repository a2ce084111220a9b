/*
 * Binds the three views of a GameGalleryView to its package-private fields by resource id, and
 * clears them again on unbind. findRequiredView fails the bind if an id is absent from the
 * inflated layout. castView converts each found view to its field's type.
 */
package com.velleto.view;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.R;

public class GameGalleryView$$ViewBinder<T extends GameGalleryView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgView, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.imgView, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.v_play, "field 'detailPlayer'");
    target.detailPlayer = finder.castView(view, R.id.v_play, "field 'detailPlayer'");
    view = finder.findRequiredView(source, R.id.rv_img, "field 'rvImg'");
    target.rvImg = finder.castView(view, R.id.rv_img, "field 'rvImg'");
  }

  /**
   * Nulls every bound field, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgView = null;
    target.detailPlayer = null;
    target.rvImg = null;
  }
}
