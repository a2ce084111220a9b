/*
 * Binds the five views of ActBrowseLargerImage by resource ID into the activity's fields. Clicks
 * on the back button and the right image are sent to the activity's single onClick through
 * debouncing listeners. bind must run before those fields are used. unbind sets each field back to
 * null so the activity no longer holds the views.
 */
package com.velleto.ui.img;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;

public class ActBrowseLargerImage$$ViewBinder<T extends ActBrowseLargerImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView raises when the ID
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.picture_view, "field 'pictureView'");
    target.pictureView = finder.castView(view, R.id.picture_view, "field 'pictureView'");
    view = finder.findRequiredView(source, R.id.topbar_back, "field 'topbarBack' and method 'onClick'");
    target.topbarBack = finder.castView(view, R.id.topbar_back, "field 'topbarBack'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbarTitle'");
    target.topbarTitle = finder.castView(view, R.id.topbar_title, "field 'topbarTitle'");
    view = finder.findRequiredView(source, R.id.topbor_right_image, "field 'topborRightImage' and method 'onClick'");
    target.topborRightImage = finder.castView(view, R.id.topbor_right_image, "field 'topborRightImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture_title, "field 'pictureTitle'");
    target.pictureTitle = finder.castView(view, R.id.picture_title, "field 'pictureTitle'");
  }

  @Override public void unbind(T target) {
    target.pictureView = null;
    target.topbarBack = null;
    target.topbarTitle = null;
    target.topborRightImage = null;
    target.pictureTitle = null;
  }
}
