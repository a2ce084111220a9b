/*
 * Loads a paged list of entries from a web endpoint and shows them in the list from
 * BaseListFragment, one row per entry with title, time, click count and an optional thumbnail.
 * lazyLoad makes the first request, pull-to-refresh resets the cursor and reloads, and load-more
 * reuses the cursor. The lastId field is the cursor that the request and its callbacks share: "0"
 * marks a first-page load, so the callbacks use it to choose between replacing and appending rows
 * and to pick which spinner to stop. Tapping a row opens a video screen or a general detail
 * screen, depending on its content type.
 */
package com.velleto.ui.me.favorites;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velleto.R;
import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.ret.RetHomeInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseListFragment;
import com.velleto.ui.home.ActNewsDetailMain;
import com.velleto.ui.video.ActVideoDetail;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.image.ImageUtil;
import com.velleto.widget.LoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VideoFragment extends BaseListFragment<HomeInfoEntity> {

    /**
     * Paging cursor sent as last_id. While it is "0" the response replaces the list instead of
     * appending to it, and onError uses it to tell a refresh failure from a load-more failure.
     */
    private String lastId = "0";
    /**
     * Paging info from the latest successful response; its has_more flag decides whether load-more
     * stays enabled.
     */
    private PageEntity page;
    /**
     * Screen width in pixels, read in initView; bindItem sizes thumbnails from it, so it is 0
     * until initView has run.
     */
    private int itemWidth = 0;

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        itemWidth = ScreenUtils.getScreenWidth(context);
        initTitleBar();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_home_info;
    }

    @Override
    public void initData() {
        super.initData();
        // The title bar's right-hand action works as a manual reload: it shows the loading state,
        // then runs the same path as a pull-to-refresh.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // lastId is still "0" on this first fetch, so the result fills the list from scratch.
        loadFavorites();
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(DensityUtils.dp2px(context, 4.0F));
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // The cursor is reset before the request so that the response replaces the rows instead of
        // being appended.
        lastId = "0";
        loadFavorites();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // lastId keeps the value set by the previous response, so the server continues after the
        // last item already loaded.
        loadFavorites();
    }

    private void loadFavorites() {
        HttpParams params = new HttpParams();
        params.put("last_id", lastId);
        OkGo.get("http://api.sample-app.example/v1/user/get_fav/video").params(params).execute(new RetObjCallback<RetObjEntity<RetHomeInfo>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            public void handleResponse(RetObjEntity<RetHomeInfo> s, Call call, Response response) {
                RetHomeInfo data = s.getData();
                page = data.getPage();

                // This branches on the cursor as it was when the request was sent; lastId only
                // changes below, after the rows are placed.
                if ("0".equals(lastId)) {
                    refreshRecyclerView.refreshComplete();
                    // An empty first page shows the empty state (1) and clears the old adapter
                    // contents.
                    if (!EmptyUtils.isEmpty(data.getList())) {
                        setLoadState(LoadLayout.STATE_CONTENT);
                        adapter.setData(data.getList());
                    } else {
                        adapter.setData(data.getList());
                        setLoadState(LoadLayout.STATE_EMPTY);
                    }
                } else {
                    refreshRecyclerView.loadMoreComplete();
                    adapter.addAll(data.getList());
                }
                // Only has_more equal to 1 advances the cursor and keeps load-more on; any other
                // value turns further loading off and leaves lastId unchanged. Example: a first
                // page with has_more 1 and last_id "42" sets lastId to "42", so the next
                // onLoadMore sends last_id=42 and appends the result.
                if (page.getHas_more() == 1) {
                    refreshRecyclerView.setLoadMoreState(true, true);
                    lastId = page.getLast_id();
                } else {
                    refreshRecyclerView.setLoadMoreState(false, true);
                }
            }

            @Override
            public void onSuccess(RetObjEntity<RetHomeInfo> s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // lastId is "0" only until a page has reported more data, so this separates a
                // failed first load (full error state) from a failed page load (inline load-more
                // failure).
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
    public void onItemClick(FamiliarRecyclerView parent, View itemView, int position) {
        super.onItemClick(parent, itemView, position);
        // The click position indexes the adapter's item list directly; a null entry is ignored.
        HomeInfoEntity homeInfoEntity = (HomeInfoEntity) adapter.getItems().get(position);
        if (homeInfoEntity == null)
            return;

        Bundle bundle = new Bundle();
        // Only the exact content type "video" opens the video detail screen, with just the id;
        // every other type opens the general detail screen with its URL, id and type.
        if ("video".equals(homeInfoEntity.getContent_type())) {
            bundle.putSerializable("infoId", homeInfoEntity.getInfo_id());
            openActivity(context, ActVideoDetail.class, bundle);
        } else {
            ActNewsDetailMain.start(context, homeInfoEntity.getDetail_url(), homeInfoEntity.getInfo_id(), homeInfoEntity.getContent_type());
        }
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object item, int position) {
        HomeInfoEntity infoEntity = (HomeInfoEntity) item;
        SimpleDraweeView ivImg = (SimpleDraweeView) holder.getView(R.id.iv_img);
        View topLine = holder.getView(R.id.v_top_line);

        holder.setText(R.id.tv_time, infoEntity.getShow_time());
        holder.setText(R.id.tv_click, infoEntity.getClick());
        holder.setText(R.id.tv_title, infoEntity.getTitle());

        ImageView ivMediaPlay = (ImageView) holder.getView(R.id.iv_media_play);
        // The play overlay is made visible on every row, whatever the entry's content type.
        ivMediaPlay.setVisibility(View.VISIBLE);

        List<String> imgs = infoEntity.getImgs();
        if (!EmptyUtils.isEmpty(imgs)) {
            ivImg.setVisibility(View.VISIBLE);
            // The thumbnail is sized from the screen width, 4/9 wide and 37/144 tall, using
            // integer division: a 1080-pixel-wide screen gives 480 by 277 pixels. Only the first
            // image URL is shown.
            ivImg.setLayoutParams(new FrameLayout.LayoutParams(itemWidth * 4 / 9, itemWidth * 37 / 144));
            ImageUtil.showImage(imgs.get(0), ivImg);
        } else {
            // GONE collapses the image space when the entry has no images.
            ivImg.setVisibility(View.GONE);
        }
        // Only the first row shows the top separator. Rows are recycled, so the else branch must
        // hide it again.
        if (position == 0) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }
}
