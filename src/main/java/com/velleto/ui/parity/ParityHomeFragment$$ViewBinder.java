/*
 * Looks up each required view of a ParityHomeFragment layout by id, casts it into the matching
 * field, and on the three header views also installs a click listener that forwards to the
 * fragment's onClick. unbind clears those six fields again, so the binding and unbinding lists
 * must be kept in step when a view is added or removed.
 */
package com.velleto.ui.parity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.R;
import com.pribero.indicatorlibrary.MagicIndicator;

public class ParityHomeFragment$$ViewBinder<T extends com.velleto.ui.parity.ParityHomeFragment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// the layout, so every id here must exist in the layout.
		view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
		target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
		target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
		view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
		target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
		// A debouncing listener ignores a tap that comes too soon after the previous one, so a
		// quick double tap reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
		target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_msg_point, "field 'ivMsgPoint'");
		target.ivMsgPoint = finder.castView(view, R.id.iv_msg_point, "field 'ivMsgPoint'");
	}

	/**
	 * Only the fields are cleared; the listeners stay on the views, which the fragment no longer
	 * references afterwards.
	 */
	@Override
	public void unbind(T target)
	{
		target.miIndicator = null;
		target.viewpager = null;
		target.ivLeft = null;
		target.tvTitle = null;
		target.titleRight = null;
		target.ivMsgPoint = null;
	}
}
