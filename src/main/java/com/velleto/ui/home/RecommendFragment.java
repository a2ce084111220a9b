/*
 * Shows a paged, vertically scrolling feed for one tag and opens a video or article detail screen
 * when an item is tapped. Lazy load, pull-to-refresh, the title-bar right button and a search_key
 * event all end in requestData. requestData sends a GET to the tag's URL path with the shared
 * params "kw" and "last_id", then replaces or appends adapter data depending on whether lastId is
 * still "0". The scroll listener and the lifecycle callbacks hand inline video playback over to
 * GSYVideoManager. createLayoutManager must have run before scrolling, because the listener reads
 * the layoutManager field.
 */
package com.velleto.ui.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.R;
import com.velleto.adapter.HomeListAdapter;
import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.TagEntity;
import com.velleto.entity.ret.RetHomeInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseListFragment;
import com.velleto.ui.video.ActVideoDetail;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.widget.LoadLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendFragment extends BaseListFragment<HomeInfoEntity> {
    protected LinearLayoutManager layoutManager;
    private TagEntity tag;
    private PageEntity page;
    private HomeListAdapter homeAdapter;
    /**
     * Paging cursor sent as "last_id". The value "0" marks a first-page request, and both success
     * and error handling branch on it.
     */
    private String lastId = "0";
    /**
     * Screen width minus 10dp, set in initView. For example, a 1080px screen at density 3 gives
     * 1080 - 30 = 1050.
     */
    private int itemWidth = 0;
    /**
     * Set in onConfigurationChanged. While true, neither the scroll listener nor
     * releaseVideoIfNeeded releases the playing video.
     */
    boolean isLandscape = false;
    private String keyword = "";
    /**
     * Shared by every request. Once a search sets "kw", every later request carries it, and
     * "last_id" is overwritten on each call.
     */
    HttpParams params = new HttpParams();

    /**
     * The tag travels in the arguments Bundle so that it survives fragment recreation.
     * getTagEntity reads it back in initView.
     */
    public static RecommendFragment newInstance(TagEntity tag) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    private TagEntity getTagEntity() {
        return (TagEntity) getArguments().getSerializable("tag");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void onEvent(Event event) {
        super.onEvent(event);
        // search_key carries a search keyword. It restarts paging from the first page with
        // the new "kw".
        if (event.getCode() == EventCode.search_key) {
            if (tag == null) {
                tag = new TagEntity();
            }
            lastId = "0";
            keyword = event.getData() + "";
            params.put("kw", keyword);
            onPullRefresh();
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        // The click position indexes the adapter's item list directly.
        HomeInfoEntity info = homeAdapter.getItems().get(position);
        if (info != null) {
            Bundle bundle = new Bundle();
            // Only content type "video" opens ActVideoDetail with the info id. Every other type
            // opens the news detail screen with its detail URL.
            if ("video".equals(info.getContent_type())) {
                bundle.putSerializable("infoId", info.getInfo_id());
                openActivity(context, ActVideoDetail.class, bundle);
            } else {
                ActNewsDetailMain.start(context, info.getDetail_url(), info.getInfo_id(), info.getContent_type());
            }
        }
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, Object item, int position) {

    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        itemWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 10.0F);
        // initData, lazyLoad and requestData read this tag. It stays null if the fragment was
        // built without newInstance.
        tag = getTagEntity();
        homeAdapter = new HomeListAdapter(context);
        recyclerView.setAdapter(homeAdapter);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_home_info;
    }

    @Override
    public void initData() {
        super.initData();

        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search tab with no keyword yet only shows a toast. Otherwise the screen
                // switches to the loading state and reloads from the first page.
                if (tag != null && "search".equals(tag.getKey()) && EmptyUtils.isEmpty(keyword)) {
                    showToast("请输入关键字");
                    return;
                }
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible positions come from the LinearLayoutManager stored by
                // createLayoutManager.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int currentPosition = GSYVideoManager.instance().getPlayPosition();
                    // 正在播放的条目滑出屏幕时释放视频
                    if (GSYVideoManager.instance().getPlayTag().equals("HomeListAdapter")) {
                        if (currentPosition < firstVisible || currentPosition > lastVisible) {
                            if (!isLandscape) {
                                GSYVideoPlayer.releaseAllVideos();
                                homeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        // A search tab opens on the empty state, because lazyLoad requests nothing until a keyword
        // arrives.
        if (tag != null && "search".equals(tag.getKey())) {
            setLoadState(LoadLayout.STATE_EMPTY);
        }
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // A search tab loads nothing until a keyword arrives, because the search_key event triggers
        // refresh.
        if (tag != null && !"search".equals(tag.getKey())) {
            requestData();
        }
    }

    /**
     * 网络请求
     */
    private void requestData() {
        params.put("last_id", lastId);
        // The request URL is a fixed base plus the tag's own path, so tag must be non-null here.
        GetRequest getRequest = OkGo.get("http://api.app.example" + tag.getUrl()).params(params);
        getRequest.execute(new RetObjCallback<RetObjEntity<RetHomeInfo>>() {
            @Override
            public void onSuccess(RetObjEntity<RetHomeInfo> result, Call call, Response response) {
                RetHomeInfo retHomeInfo = result.getData();
                page = retHomeInfo.getPage();
                // A first page replaces the adapter data and sets the load state (0 = list, 1 =
                // empty). Later pages are appended.
                if ("0".equals(lastId)) {
                    refreshRecyclerView.refreshComplete();
                    if (!EmptyUtils.isEmpty(retHomeInfo.getList())) {
                        setLoadState(LoadLayout.STATE_CONTENT);
                        homeAdapter.setData(retHomeInfo.getList());
                    } else {
                        homeAdapter.setData(retHomeInfo.getList());
                        setLoadState(LoadLayout.STATE_EMPTY);
                    }
                } else {
                    refreshRecyclerView.loadMoreComplete();
                    homeAdapter.addAll(retHomeInfo.getList());
                }
                // lastId changes only when more pages exist. Otherwise the next onLoadMore would
                // resend the same cursor.
                if (page.getHas_more() == 1) {
                    setHasMore(true);
                    lastId = page.getLast_id();
                } else {
                    setHasMore(false);
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A first-page failure shows load state 2. A later-page failure only marks
                // load-more as failed and keeps the loaded items.
                if ("0".equals(lastId)) {
                    refreshRecyclerView.refreshComplete();
                    setLoadState(LoadLayout.STATE_ERROR);
                } else {
                    refreshRecyclerView.loadMoreComplete();
                    refreshRecyclerView.loadMoreFailed();
                }
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The manager is kept in a field because the scroll listener queries it for visible
        // positions.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onListReady() {
        super.onListReady();
        // Rows are separated by a 4dp divider drawn from the item_divider colour.
        recyclerView.setDividerHeight(DensityUtils.dp2px(context, 4.0F));
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    /**
     * Unlike the scroll listener, this does not check the play tag or visibility. It releases any
     * playing video unless the screen is in landscape.
     */
    public void releaseVideoIfNeeded() {
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            if (!isLandscape) {
                GSYVideoPlayer.releaseAllVideos();
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Resetting the cursor makes requestData treat the response as a first page, so the data
        // is replaced rather than appended.
        lastId = "0";
        requestData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses the lastId that the previous successful response advanced.
        requestData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every GSY video when the fragment is destroyed, whichever list started it.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses and resumes together with the fragment.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
