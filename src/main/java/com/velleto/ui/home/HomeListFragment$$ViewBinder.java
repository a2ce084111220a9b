/*
 * Binds the required fv_list view into HomeListFragment.fvList, throwing if the layout lacks it,
 * and unbind clears that field.
 */
package com.velleto.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.velleto.R;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class HomeListFragment$$ViewBinder<T extends HomeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fv_list, "field 'fvList'");
    target.fvList = finder.castView(view, R.id.fv_list, "field 'fvList'");
  }

  @Override public void unbind(T target) {
    target.fvList = null;
  }
}
