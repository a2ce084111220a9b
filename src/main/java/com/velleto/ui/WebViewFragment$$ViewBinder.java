/*
 * Assigns the swipe_container view to a WebViewFragment's swipeContainer field on bind, and clears
 * that field again on unbind.
 */
package com.velleto.ui;

import butterknife.ButterKnife;

import com.velleto.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.swipeContainer = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'"), R.id.swipe_container, "field 'swipeContainer'");
    }

    @Override
    public void unbind(T target) {
        target.swipeContainer = null;
    }
}
