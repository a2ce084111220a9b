/*
 * Holds one FamiliarRecyclerView that fills the layout and runs two kinds of load that exclude
 * each other. A pull calls the refresh listener. Each scroll step checks whether the last wrapped
 * position is visible and, if so, asks for the next page. The flags loadingMore, hasMore and
 * loadMoreEnabled decide whether a page is requested, and the footer view shows the matching
 * state. The app must end each page load with loadMoreComplete or loadMoreFailed, or no later page
 * is ever requested.
 */
package com.pribero.frefreshrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a FamiliarRecyclerView, with load-more: when the list is scrolled to its last row, and
 * load-more is on, there is more, and neither a refresh nor a load is running, the footer shows loading and the
 * OnLoadMoreListener is called.
 */
public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {
    private final FamiliarRecyclerView recyclerView;
    private ILoadMoreView loadMoreView;
    private OnPullRefreshListener onPullRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean hasMore = true;
    /**
     * True from the moment a page is requested until loadMoreComplete or loadMoreFailed clears it;
     * while it is set, no further page is requested and pulls to refresh are cancelled.
     */
    private boolean loadingMore;

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new FamiliarRecyclerView(context, null);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadingMore) {
                    // A pull during a page load is ended at once, so a refresh and a page load
                    // never overlap; loadMore likewise refuses while refreshing.
                    setRefreshing(false);
                } else if (onPullRefreshListener != null) {
                    onPullRefreshListener.onPullRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Runs on every scroll step; the guards in loadMore keep this to one request per
                // page.
                if (atEnd()) loadMore();
            }
        });
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setLoadMoreView(ILoadMoreView view) {
        loadMoreView = view;
        recyclerView.addFooterView(view.getView());
        // The footer is added as a list footer, so it sits after the last data row, and it starts
        // in its normal state.
        view.showNormal();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        onPullRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnItemClickListener(FamiliarRecyclerView.OnItemClickListener listener) {
        recyclerView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(FamiliarRecyclerView.OnItemLongClickListener listener) {
        recyclerView.setOnItemLongClickListener(listener);
    }

    /** Ends the pull-to-refresh spinner. */
    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (loadMoreView != null) loadMoreView.showNormal();
    }

    public void loadMoreFailed() {
        loadingMore = false;
        if (loadMoreView != null) loadMoreView.showError();
    }

    /** Whether the list has more pages, and whether load-more is on at all (off hides the footer). */
    public void setLoadMoreState(boolean hasMore, boolean enabled) {
        this.hasMore = hasMore;
        loadMoreEnabled = enabled;
        if (loadMoreView == null) return;
        loadMoreView.getView().setVisibility(enabled ? VISIBLE : GONE);
        // While a page is loading, the footer keeps its loading state; otherwise it shows normal
        // when there is more, or a no-more message.
        if (!loadingMore) {
            if (hasMore) loadMoreView.showNormal();
            else loadMoreView.showMessage("没有更多了");
        }
    }

    private boolean atEnd() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // No page is requested for a list with no data rows, even if headers or footers fill the
        // screen.
        if (manager == null || adapter == null || recyclerView.getDataItemCount() == 0) return false;
        int last;
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            // findLastVisibleItemPositions returns one position per span; the last span's entry is
            // the one used.
            last = positions[positions.length - 1];
        } else {
            // Any manager other than a staggered grid must be a LinearLayoutManager or a subclass,
            // or this cast fails.
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        // Positions are wrapped, so the check passes once the last footer shows: with 10 rows and
        // the loading footer the count is 11, and last visible 10 counts as the end.
        return last >= adapter.getItemCount() - 1;
    }

    private void loadMore() {
        if (!loadMoreEnabled || !hasMore || loadingMore || isRefreshing() || onLoadMoreListener == null) return;
        // The flag is set before the listener runs, so a scroll event during the callback cannot
        // request the same page twice.
        loadingMore = true;
        if (loadMoreView != null) loadMoreView.showLoading();
        onLoadMoreListener.onLoadMore();
    }
}
