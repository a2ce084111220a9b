/*
 * Connects three views from a MainActivity layout to the activity's fields on bind, and sets those
 * fields back to null on unbind so the activity keeps no view references afterward.
 */
package com.velleto.ui;

import butterknife.ButterKnife;

import com.velleto.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout without one of these ids fails during bind, with
        // the quoted field name in the error.
        target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
        target.mRlLaunch = finder.castView(finder.findRequiredView(source, R.id.rl_launch, "field 'mRlLaunch'"), R.id.rl_launch, "field 'mRlLaunch'");
        target.txTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'txTime'"), R.id.tv_time, "field 'txTime'");
    }

    @Override
    public void unbind(T target) {
        target.radioGroup = null;
        target.mRlLaunch = null;
        target.txTime = null;
    }
}
