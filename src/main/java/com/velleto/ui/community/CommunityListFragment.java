/*
 * Shows a paged feed of community entries in a refreshable list, under a title bar that leads to
 * messages and search. lazyLoad, pull-to-refresh and load-more all go through loadNews, which
 * sends the shared params with lastId as the paging cursor. A lastId of "0" marks a first page:
 * the response replaces the list, while any other value appends to it, and the response's page
 * info sets the next cursor. A search event adds a keyword to params and restarts from the first
 * page, and a like event toggles one row in the adapter. Video playback is paused, resumed and
 * released along with the fragment's lifecycle.
 */
package com.velleto.ui.community;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.CommunityListAdapter;
import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.TagEntity;
import com.velleto.entity.ret.RetHomeInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseListFragment;
import com.velleto.ui.home.ActNewsDetailMain;
import com.velleto.ui.msg.ActMsgType;
import com.velleto.ui.search.ActSearch;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.widget.LoadLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发现
 */
public class CommunityListFragment extends BaseListFragment<HomeInfoEntity> {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_right)
    ImageView titleRight;

    @Bind(R.id.fv_list)
    FamiliarRefreshRecyclerView fvList;

    /**
     * Paging cursor sent as last_id. Both callbacks read it to choose between replacing and
     * appending, so it is reset to "0" before a refresh and advanced only when the server reports
     * more pages.
     */
    private String lastId = "0";

    /**
     * Screen width minus a 10dp margin, in pixels; for example a 1080px screen at density 3 gives
     * 1080 - 30 = 1050.
     */
    private int contentWidth = 0;

    private CommunityListAdapter communityAdapter;
    /**
     * Paging info from the latest successful response; its has_more and last_id drive setHasMore
     * and the next cursor.
     */
    private PageEntity page;
    /**
     * Read from the arguments in initView. A key of "search" makes the list start empty and makes
     * the refresh button demand a keyword first.
     */
    private TagEntity tag;
    private static CommunityListFragment instance;

    /**
     * The arguments carry a null tag, so getTagEntity returns null for fragments built here; the
     * new fragment is also kept in the static instance field.
     */
    public static CommunityListFragment newInstance() {
        instance = new CommunityListFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", null);
        instance.setArguments(args);
        return instance;
    }

    /*通过参数传递的*/
    private TagEntity getTagEntity() {
        // Relies on arguments having been set, as newInstance does.
        return (TagEntity) getArguments().getSerializable("tag");
    }

    /**
     * Created in createLayoutManager and read by the scroll listener to find the visible range.
     */
    protected LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }


    @Override
    protected void onEvent(Event event) {
        super.onEvent(event);
        // A search creates an empty tag if none exists, moves lastId back to "0" and puts the
        // keyword into the shared params, so every later request, load-more included, carries kw.
        if (event.getCode() == EventCode.search_key) {
            if (tag == null)
                tag = new TagEntity();
            lastId = "0";
            keyword = event.getData() + "";
            params.put("kw", keyword);
            onPullRefresh();//加载新闻
        } else if (event.getCode() == EventCode.zan_event) {
            // zan_event carries an adapter position; the cast fails with an exception if the
            // data is not an Integer.
            int position = (int) event.getData();
            communityAdapter.toggleZanAt(position);
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

        // A null item is ignored; a position outside the adapter's items makes get throw.
        HomeInfoEntity item = communityAdapter.getItems().get(position);
        if (item == null) return;

        // Video and social posts open the community detail screen with the list position, which
        // can come back through zan_event; every other content type opens by detail URL.
        if ("video".equals(item.getContent_type())
                || "sns".equals(item.getContent_type())) {//视频，社交进入视频详情
            ActCommunityDetail.start(context, item.getInfo_id(), item.getContent_type(), position);
        } else { //新闻、专题、图片等
            ActNewsDetailMain.start(context, item.getDetail_url(), item.getInfo_id(), item.getContent_type());
        }
    }

    @Override
    public void bindItem(com.pribero.frefreshrecyclerview.BaseRecyclerAdapter.BaseViewHolder holder, Object item, int position) {
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        tvTitle.setText("发现");
        contentWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 10.0F);
        tag = getTagEntity();
        //设置适配器
        communityAdapter = new CommunityListAdapter(context);
        // The adapter must exist before any load callback, since those call setData and addAll on
        // it.
        recyclerView.setAdapter(communityAdapter);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_home_info;
    }

    @Override
    public void initData() {
        super.initData();
        // With a search tag and an empty keyword this only shows a toast; otherwise it shows the
        // loading state and restarts from the first page.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag != null && "search".equals(tag.getKey())) {
                    if (EmptyUtils.isEmpty(keyword)) {
                        showToast("请输入关键字");
                        return;
                    }
                }
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();//加载新闻
            }
        });
        //item 滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Recomputed on every scroll event and compared with the player's current position.
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // Only acts when the player reports a playing position of 0 or more and the owner
                // tag is "CommunityListAdapter"; once that row scrolls out of the visible range, every
                // video is released and the list rebound so the row drops its player view.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals("CommunityListAdapter")) {
                        if (position < firstVisible || position > lastVisible) {
                            // landscape is kept by onConfigurationChanged; while it is true,
                            // playback is left running even when its row is off screen.
                            if (!landscape) {//横屏不需要处理
                                GSYVideoPlayer.releaseAllVideos();
                                communityAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        // With a search tag the list starts on the empty state until a keyword arrives through the
        // search event.
        if (tag != null && "search".equals(tag.getKey())) {
            setLoadState(LoadLayout.STATE_EMPTY);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Uses lastId as it currently stands, which is "0" until a response advances it.
        loadNews();//加载新闻
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onListReady() {
        super.onListReady();

        // A 4dp divider, which is 12px at density 3.
        recyclerView.setDividerHeight(DensityUtils.dp2px(context, 4.0F));
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Reset before loadNews, so the request asks for the first page and the callback replaces
        // the list.
        lastId = "0";
        loadNews();//加载新闻
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses the cursor advanced by the previous successful response.
        loadNews();//加载新闻
    }

    /**
     * Shared by every request: last_id is put again on each load, and kw stays once a search has
     * set it.
     */
    HttpParams params = new HttpParams();
    private String keyword = "";

    /**
     * 加载新闻
     */
    private void loadNews() {

        // The callbacks read lastId again when the response arrives, so they judge first page or
        // append by its value at that moment.
        params.put("last_id", lastId);
        OkGo.get("http://api.appservice.example/v1/news")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<RetHomeInfo>>() {
                    @Override
                    public void onSuccess(RetObjEntity<RetHomeInfo> retData, Call call, Response response) {
                        RetHomeInfo info = retData.getData();
                        page = info.getPage();
                        if ("0".equals(lastId)) {//刷新或进入
                            refreshRecyclerView.refreshComplete();//下拉刷新完成
                            // An empty or missing list still goes to setData, so old rows are
                            // replaced, and the empty state is shown.
                            if (!EmptyUtils.isEmpty(info.getList())) {
                                setLoadState(LoadLayout.STATE_CONTENT);
                                communityAdapter.setData(info.getList());

                                // Runs on a 1000 ms delay after the new data is set.
                                new Handler().postDelayed(new Runnable() {//回到顶部
                                    @Override
                                    public void run() {
                                        recyclerView.smoothScrollToPosition(0);

                                    }
                                }, 1000);

                            } else {
                                communityAdapter.setData(info.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }
                        } else {//加载更多
                            refreshRecyclerView.loadMoreComplete();//加载更多完成
                            // Load-more appends the page, whether or not it is empty.
                            communityAdapter.addAll(info.getList());//加载更多
                        }
                        // A has_more of 1 keeps load-more enabled and takes the next cursor from
                        // the page. Any other value turns load-more off and leaves lastId
                        // unchanged.
                        if (page.getHas_more() == 1) {
                            setHasMore(true);//允许加载更多
                            lastId = page.getLast_id();//为加载下一页做准备
                        } else {
                            setHasMore(false);//不允许加载更多
                        }
                    }


                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed first page shows the error load state, while a failed
                        // load-more stops further loading.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();//下拉刷新完成
                            setLoadState(LoadLayout.STATE_ERROR);
                        } else {
                            refreshRecyclerView.loadMoreComplete();//加载更多完成
                            refreshRecyclerView.loadMoreFailed();//提示加载失败
                        }
                        // The exception's message is shown for both kinds of failure.
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Set by onConfigurationChanged and read by the scroll listener to skip releasing video.
     */
    boolean landscape = false;

    @OnClick({R.id.iv_left, R.id.tv_title, R.id.title_right})
    public void onClick(View view) {
        // iv_left opens the message screen and title_right opens search with 0. tv_title is bound
        // to this method too, but it falls to default and does nothing.
        switch (view.getId()) {
            case R.id.title_right:
                ActSearch.start(context, 0);
                break;
            case R.id.iv_left:
                openActivity(context, ActMsgType.class);

                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every video once the fragment is destroyed, whichever row started it.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared video manager together with the fragment.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared video manager together with the fragment.
        GSYVideoManager.onResume();
    }

}
