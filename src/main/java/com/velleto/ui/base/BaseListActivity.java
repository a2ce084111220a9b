/*
 * Base activity for a single pull-to-refresh list. BaseActivity.onCreate sets act_base_list and
 * then calls initView. initView finds the refresh view, installs the layout manager, load-more
 * footer and colors, and points the refresh, load-more and item click listeners at this activity.
 * It then creates an empty dataList and a ListAdapter over it. The adapter asks the activity for
 * each item's layout, view type and binding through the ItemBinder methods and getItemType.
 * Subclasses supply those, fill dataList and override the empty refresh, load-more and click hooks
 * as needed.
 */
package com.velleto.ui.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.R;
import com.velleto.utils.Logger;
import com.velleto.view.LoadMoreView;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类
 */
public abstract class BaseListActivity<T> extends BaseActivity
        implements ItemBinder, FamiliarRecyclerView.OnItemClickListener, FamiliarRecyclerView.OnItemLongClickListener,
        FamiliarRefreshRecyclerView.OnPullRefreshListener, FamiliarRefreshRecyclerView.OnLoadMoreListener {


    /**
     * 列表视图
     */
    protected FamiliarRefreshRecyclerView refreshRecyclerView;
    protected FamiliarRecyclerView recyclerView;

    /**
     * 数据列表
     */
    protected ArrayList<T> dataList;
    /**
     * 列表适配器
     */
    protected ListAdapter adapter;


    /**
     * An inner class, so each callback can delegate to the enclosing activity's implementation.
     */
    public class ListAdapter<T> extends BaseRecyclerAdapter<T> {
        public ListAdapter(Context context, List<T> mList) {
            super(context, mList);
        }

        @Override
        public int getItemLayout(int viewType) {
            return BaseListActivity.this.getItemLayout(viewType);

        }

        @Override
        protected void onBindItem(BaseRecyclerAdapter<T>.BaseViewHolder holder, T t, int position) {
            BaseListActivity.this.bindItem(holder, t, position);
        }

        @Override
        public int getItemViewType(int position) {
            return BaseListActivity.this.getItemType(position);
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    /**
     * Hook called at the end of setupRecyclerView, once the adapter is attached and the divider is
     * set.
     */
    public void onListReady() {

    }

    /**
     * initView passes recyclerView itself, so the height and the drawable both apply to the same
     * inner list.
     */
    public void setupRecyclerView(FamiliarRecyclerView rv) {
        recyclerView.setDividerHeight(1);
        rv.setDivider(this.getResources().getDrawable(R.color.white));
        onListReady();
    }

    /**
     * Does nothing before initView assigns refreshRecyclerView. After that it tells the refresh
     * view whether more pages can be loaded.
     */
    public void setHasMore(boolean hasMore) {
        if (refreshRecyclerView != null) {
            refreshRecyclerView.setLoadMoreState(hasMore, true);
        }
    }

    /**
     * 添加尾部视图
     */
    public void addFooterView(View footer) {
        if (footer != null) {
            recyclerView.addFooterView(footer);
        }
    }

    /**
     * 添加头部视图
     */
    public void addHeaderView(View header) {
        if (header != null) {
            recyclerView.addHeaderView(header);
        }
    }

    @Override
    public int getLayoutId() {
        // initView casts the view with id R.id.fv_list from this layout, so a subclass that
        // overrides this must keep that id with the same view type.
        return R.layout.act_base_list;
    }

    @Override
    public void initView() {
        refreshRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.fv_list);
        refreshRecyclerView.setLayoutManager(createLayoutManager());
        refreshRecyclerView.setLoadMoreView(new LoadMoreView(this));
        refreshRecyclerView.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorAccent_pressed));
        // Headers, footers, dividers and the adapter all go on this inner list rather than on the
        // refresh wrapper.
        recyclerView = refreshRecyclerView.getFamiliarRecyclerView();
        refreshRecyclerView.setOnPullRefreshListener(this);
        refreshRecyclerView.setOnLoadMoreListener(this);
        refreshRecyclerView.setOnItemClickListener(this);
        refreshRecyclerView.setOnItemLongClickListener(this);

        dataList = new ArrayList<T>();
        adapter = new ListAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        setupRecyclerView(recyclerView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onPullRefresh() {

    }

    @Override
    public void onLoadMore() {
        Logger.debug("===========================================" + "onLoadMore" + "================================================");
    }

    /**
     * Every position defaults to the single view type 0; override this together with getItemLayout
     * for mixed rows.
     */
    public int getItemType(int position) {
        return 0;
    }
}
