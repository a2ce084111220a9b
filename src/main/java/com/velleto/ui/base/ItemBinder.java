/*
 * Callbacks a list base uses to get the item layout for each view type and to fill each row.
 */
package com.velleto.ui.base;

import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;

public interface ItemBinder<T>{
    /**
     * adapter item类型
     */
    int getItemLayout(int viewType);

    /**
     * 为item数据赋值
     */
    void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, T item, int position);
}
