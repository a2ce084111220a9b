/*
 * Backs an Android list with a list of items and one row layout, leaving subclasses to bind each
 * row. getView fetches a recycled or newly inflated ViewHolder and passes it, with the item and
 * position, to convert. It then returns the holder's root view. setItems, replaceItems and clear
 * change the list and then call notifyDataSetChanged so the list redraws.
 */
package com.velleto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public List<T> items = new ArrayList<>();
    public int selectedPosition = -1;
    public boolean selectable = false;
    public Context context;
    public LayoutInflater inflater;
    private int layoutId;

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    private ViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutId, position);
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder holder, T data, int position);

    /**
     * Copies the given elements into the adapter's own list, so a null or empty argument simply
     * leaves the list cleared.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setItems, this keeps a reference to the caller's list, so later edits to that list
     * reach the rows after the next notifyDataSetChanged; a null list gives a count of zero.
     */
    public void replaceItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public T getItem(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = createHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getRootView();
    }

}
