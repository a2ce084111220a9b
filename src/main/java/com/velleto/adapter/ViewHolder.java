/*
 * Inflates a row layout once and caches the child views found in it, so later binds of a recycled
 * row skip repeated findViewById searches.
 */
package com.velleto.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private final SparseArray<View> views;
    private View rootView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the root view's tag lets obtain recover it when the list hands
        // this view back.
        rootView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // A non-null convertView must have been inflated by this class; otherwise its tag is
            // not a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked, so the caller's declared type must match the view or a
        // ClassCastException appears at the assignment.
        return (T) view;
    }
}
