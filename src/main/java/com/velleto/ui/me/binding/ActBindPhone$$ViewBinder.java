/*
 * Wires ActBindPhone's four view fields to their layout views and routes clicks on the get-code
 * view to the activity's onClick, then clears the fields again on unbind. Each lookup is required,
 * so a missing id fails during bind rather than leaving a null field.
 */
package com.velleto.ui.me.binding;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;

public class ActBindPhone$$ViewBinder<T extends ActBindPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actv_phone, "field 'actvPhone'");
    target.actvPhone = finder.castView(view, R.id.actv_phone, "field 'actvPhone'");
    view = finder.findRequiredView(source, R.id.til_phone, "field 'tilPhone'");
    target.tilPhone = finder.castView(view, R.id.til_phone, "field 'tilPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener drops repeated taps in quick succession before forwarding the click
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.actvPhone = null;
    target.tilPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
  }
}
