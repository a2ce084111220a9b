/*
 * Fragment counterpart of the list activity base. BaseFragment.onCreateView inflates
 * fragment_base_list and calls initView, which wires up the refresh view, the listeners and an
 * empty dataList with its ListAdapter. The adapter passes layout, view type and binding to this
 * fragment's ItemBinder methods and getItemType. lazyLoad, refresh, load-more and item click are
 * left as empty hooks for subclasses.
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

public abstract class BaseListFragment<T> extends BaseFragment implements
        ItemBinder, FamiliarRecyclerView.OnItemClickListener, FamiliarRecyclerView.OnItemLongClickListener,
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


    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    public class ListAdapter<T> extends BaseRecyclerAdapter<T> {
        public ListAdapter(Context context, List<T> mList) {
            super(context, mList);
        }

        @Override
        public int getItemLayout(int viewType) {
            return BaseListFragment.this.getItemLayout(viewType);

        }

        @Override
        protected void onBindItem(BaseRecyclerAdapter<T>.BaseViewHolder holder, T t, int position) {
            BaseListFragment.this.bindItem(holder, t, position);
        }

        @Override
        public int getItemViewType(int position) {
            return BaseListFragment.this.getItemType(position);
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // getActivity is available here because initView runs inside onCreateView, while the
        // fragment is attached.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    public void onListReady() {

    }

    /**
     * Sets the divider height on recyclerView and the drawable on rv, which initView passes as
     * that same list, then runs onListReady.
     */
    public void setupRecyclerView(FamiliarRecyclerView rv) {
        recyclerView.setDividerHeight(1);
        rv.setDivider(this.getResources().getDrawable(R.color.white));
        onListReady();
    }

    /**
     * Requires initView to have run, since refreshRecyclerView is used here without a null check.
     */
    public void setHasMore(boolean hasMore) {
        refreshRecyclerView.setLoadMoreState(hasMore, true);
    }

    @Override
    public void initView() {
        // findView reads rootView, which BaseFragment assigns before it calls initView.
        refreshRecyclerView = (FamiliarRefreshRecyclerView) findView(R.id.fv_list);
        refreshRecyclerView.setLayoutManager(createLayoutManager());
        refreshRecyclerView.setLoadMoreView(new LoadMoreView(getActivity()));
        refreshRecyclerView.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorAccent_pressed));
        recyclerView = refreshRecyclerView.getFamiliarRecyclerView();
        refreshRecyclerView.setOnPullRefreshListener(this);
        refreshRecyclerView.setOnLoadMoreListener(this);
        refreshRecyclerView.setOnItemClickListener(this);
        refreshRecyclerView.setOnItemLongClickListener(this);

        dataList = new ArrayList<T>();
        adapter = new ListAdapter(getActivity(), dataList);
        // The adapter is set before setupRecyclerView, so onListReady runs with it attached.
        recyclerView.setAdapter(adapter);
        setupRecyclerView(recyclerView);
    }

    @Override
    public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
        return false;
    }

    /**
     * Every position reports view type 0 unless this is overridden.
     */
    public int getItemType(int position) {
        return 0;
    }


    @Override
    public void initData() {

    }

    /**
     * Empty by default; BaseFragment calls it once per created view, when the fragment is visible.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

    }


    @Override
    public void onPullRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Load-more only logs by default; override it to fetch the next page and report the result
        // with setHasMore.
        Logger.debug("===========================================" + "onLoadMore" + "================================================");
    }
}
