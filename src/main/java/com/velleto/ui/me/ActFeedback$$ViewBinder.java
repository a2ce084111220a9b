/*
 * Looks up the feedback text and contact inputs by id in the given source and assigns them to the
 * activity's two fields on bind; unbind clears both fields so the activity no longer holds the
 * views.
 */
package com.velleto.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.R;

public class ActFeedback$$ViewBinder<T extends com.velleto.ui.me.ActFeedback> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
  }

  @Override
  public void unbind(T target) {
    target.etText = null;
    target.etContact = null;
  }
}
