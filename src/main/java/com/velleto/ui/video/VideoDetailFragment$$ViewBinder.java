/*
 * Wires VideoDetailFragment's view fields and click handler to an inflated layout through
 * ButterKnife. bind looks up each required view by id in source, casts it into the matching field
 * on target, and attaches debounced listeners to the two clickable containers, both forwarding to
 * target.onClick. unbind nulls the same six fields so the fragment stops holding those views.
 */
package com.velleto.ui.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;

public class VideoDetailFragment$$ViewBinder<T extends VideoDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is absent, so every id
        // here must exist in the layout the fragment inflates.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvSource = finder.castView(finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'"), R.id.tv_source, "field 'tvSource'");
        target.tvClick = finder.castView(finder.findRequiredView(source, R.id.tv_click, "field 'tvClick'"), R.id.tv_click, "field 'tvClick'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'"), R.id.tv_comment, "field 'tvComment'");
        target.ivStart = finder.castView(finder.findRequiredView(source, R.id.iv_start, "field 'ivStart'"), R.id.iv_start, "field 'ivStart'");
        ((View) finder.findRequiredView(source, R.id.ll_start, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_share, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvSource = null;
        target.tvClick = null;
        target.tvTime = null;
        target.tvComment = null;
        target.ivStart = null;
    }
}
