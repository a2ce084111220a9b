/*
 * Binds the two required views of a ProductClassificationFragment, the expandable category list
 * and the frame that hosts the product page, into its fields by id, and clears both on unbind. No
 * listeners are set here; the fragment adds its list listeners in initData.
 */
package com.velleto.ui.parity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velleto.R;

public class ProductClassificationFragment$$ViewBinder<T extends com.velleto.ui.parity.ProductClassificationFragment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.e_list_view, "field 'eListView'");
		target.eListView = finder.castView(view, R.id.e_list_view, "field 'eListView'");
		view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
		target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
	}

	@Override
	public void unbind(T target)
	{
		target.eListView = null;
		target.fragmentContainer = null;
	}
}
