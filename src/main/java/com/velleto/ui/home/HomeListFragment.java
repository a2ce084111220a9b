/*
 * Shows a paged, pull-to-refresh list for one tag, fetched from the tag's own URL path on the API
 * host. initView reads the tag from the arguments and sets up the list, adapter and listeners;
 * lazyLoad, pull-to-refresh, the title bar's right action and load-more all go through loadList.
 * lastId acts as a cursor: "0" means the first page, a response that reports more pages replaces
 * it, and a refresh resets it to "0".
 */
package com.velleto.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.adapter.HomeListAdapter;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.TagEntity;
import com.velleto.entity.ret.RetHomeInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseFragment;
import com.velleto.utils.EmptyUtils;
import com.velleto.view.LoadMoreView;
import com.velleto.widget.LoadLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import okhttp3.Call;
import okhttp3.Response;

public class HomeListFragment extends BaseFragment implements
        FamiliarRefreshRecyclerView.OnPullRefreshListener,
        FamiliarRefreshRecyclerView.OnLoadMoreListener {
    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;
    /**
     * The inner list taken from fvList, which carries the adapter and dividers.
     */
    protected FamiliarRecyclerView recyclerView;
    /**
     * Read from the arguments in initView; loadList needs it for the URL, so initView must run
     * before lazyLoad.
     */
    private TagEntity tag;
    private HomeListAdapter adapter;
    private PageEntity page;
    /**
     * Sent as last_id; while it is "0" a response replaces the list and a failure shows the error
     * state instead of a load-more failure.
     */
    private String lastId = "0";

    private TagEntity getTagArgument() {
        return (TagEntity) getArguments().getSerializable("tag");
    }

    /**
     * Only the cursor is sent; the tag's URL path picks the list. Which branch a response takes
     * depends on lastId when it arrives.
     */
    private void loadList() {
        HttpParams params = new HttpParams();
        params.put("last_id", lastId);
        OkGo.get("http://api.service.example" + tag.getUrl()).params(params)
                .execute(new RetObjCallback<RetObjEntity<RetHomeInfo>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    // Example: the first response has has_more 1 and last_id "42", so the list is
                    // replaced, load-more is enabled and lastId becomes "42"; the next load-more
                    // sends last_id=42 and appends. When has_more is not 1, load-more is disabled
                    // and lastId is left as it was.
                    public void handleResponse(RetObjEntity<RetHomeInfo> returnEntity, Call call, Response response) {
                        final RetHomeInfo data = returnEntity.getData();
                        page = data.getPage();
                        if ("0".equals(lastId)) {
                            fvList.refreshComplete();
                            if (!EmptyUtils.isEmpty(data.getList())) {
                                setLoadState(LoadLayout.STATE_CONTENT);
                                adapter.setData(data.getList());
                            } else {
                                adapter.setData(data.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }
                        } else {
                            fvList.loadMoreComplete();
                            adapter.addAll(data.getList());
                        }
                        if (page.getHas_more() == 1) {
                            fvList.setLoadMoreState(true, true);
                            lastId = page.getLast_id();
                        } else {
                            fvList.setLoadMoreState(false, true);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A first-page failure shows load state 2. A later-page failure calls
                        // fvList.loadMoreComplete() and then loadMoreFailed(), and the cursor is kept.
                        if ("0".equals(lastId)) {
                            fvList.refreshComplete();
                            setLoadState(LoadLayout.STATE_ERROR);
                        } else {
                            fvList.loadMoreComplete();
                            fvList.loadMoreFailed();
                        }
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(RetObjEntity<RetHomeInfo> result, Call call, Response response) {
                        // Both success paths go through handleResponse.
                        handleResponse(result, call, response);
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initView() {
        tag = getTagArgument();
        initTitleBar();
        // The adapter is created here, before any load can call handleResponse.
        recyclerView = fvList.getFamiliarRecyclerView();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fvList.setLayoutManager(manager);
        fvList.setLoadMoreView(new LoadMoreView(context));
        adapter = new HomeListAdapter(context);
        recyclerView.setAdapter(adapter);
        // This fragment is its own refresh and load-more listener, which reach loadList through
        // onPullRefresh and onLoadMore.
        fvList.setOnPullRefreshListener(this);
        fvList.setOnLoadMoreListener(this);
        recyclerView.setDividerHeight(1);
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    public void initData() {
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state, then reloads from the first page.
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    @Override
    public void lazyLoad() {
        loadList();
    }

    @Override
    public void onPullRefresh() {
        // Resetting the cursor makes the next response replace the list rather than append.
        lastId = "0";
        loadList();
    }

    @Override
    public void onLoadMore() {
        // Continues from the cursor set by the last response that reported more pages.
        loadList();
    }
}
