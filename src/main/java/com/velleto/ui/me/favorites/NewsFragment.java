/*
 * Lists the user's favorited news and video items in a paged, refreshable list. loadFavorites
 * builds fresh params from lastId for each request. Its callback replaces or appends rows
 * depending on whether lastId is still "0", then tells the list whether more pages exist,
 * advancing lastId only when they do. Lazy load and pull-to-refresh start from "0"; load-more
 * continues from the stored id. A tap opens a video screen or a news detail screen depending on
 * the item's content type.
 */
package com.velleto.ui.me.favorites;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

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

public class NewsFragment extends BaseListFragment<HomeInfoEntity> {
    /**
     * The last page descriptor received; its has_more and last_id drive paging.
     */
    private PageEntity page;
    /**
     * 上次加载的最后一条的ID,用于加载更多
     */
    private String lastId = "0";
    /**
     * Set in initView; bindItem scales the thumbnail from it.
     */
    private int screenWidth = 0;


    public static NewsFragment newInstance() {
        NewsFragment newFragment = new NewsFragment();
        return newFragment;
    }


    private void loadFavorites() {
        // A new params object on each call, so each request carries only the current last_id.
        HttpParams params = new HttpParams();
        params.put("last_id", lastId);//翻页
        OkGo.get("http://api.service.example/v1/user/get_fav/news")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<RetHomeInfo>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<RetHomeInfo> retObjEntity, Call call, Response response) {
                        handleSuccess(retObjEntity, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a first-page failure the list shows the error state; on a load-more
                        // failure the rows already shown stay and load-more is marked failed.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            setLoadState(LoadLayout.STATE_ERROR);
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            refreshRecyclerView.loadMoreFailed();
                        }
                        showToast(e.getMessage());
                    }

                    public void handleSuccess(RetObjEntity<RetHomeInfo> result, Call call, Response response) {
                        RetHomeInfo retHomeInfo = result.getData();
                        page = retHomeInfo.getPage();
                        // The first page replaces the adapter contents, and an empty list shows
                        // the empty load state; later pages append.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            if (!EmptyUtils.isEmpty(retHomeInfo.getList())) {
                                setLoadState(LoadLayout.STATE_CONTENT);
                                adapter.setData(retHomeInfo.getList());
                            } else {
                                adapter.setData(retHomeInfo.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            adapter.addAll(retHomeInfo.getList());
                        }
                        // Example: has_more 1 with last_id "120" keeps load-more on and makes the
                        // next onLoadMore ask for last_id=120; has_more 0 turns load-more off and
                        // leaves lastId as it was.
                        if (page.getHas_more() == 1) {
                            //有更多 加载更多
                            refreshRecyclerView.setLoadMoreState(true, true);
                            lastId = page.getLast_id();
                        } else {
                            refreshRecyclerView.setLoadMoreState(false, true);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        super.onItemClick(parent, view, position);
        HomeInfoEntity homeInfoEntity = (HomeInfoEntity) adapter.getItems().get(position);
        if (homeInfoEntity != null) {
            Bundle bundle = new Bundle();
            // Items whose content type is exactly "video" go to the video detail screen with only
            // their info id; every other type, including null, goes to the news detail screen with
            // its detail URL, id and type.
            if ("video".equals(homeInfoEntity.getContent_type())) {
                bundle.putSerializable("infoId", homeInfoEntity.getInfo_id());
                openActivity(context, ActVideoDetail.class, bundle);
            } else {
                ActNewsDetailMain.start(context, homeInfoEntity.getDetail_url(), homeInfoEntity.getInfo_id(), homeInfoEntity.getContent_type());
            }
        }
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, final Object item, int position) {
        HomeInfoEntity homeInfo = (HomeInfoEntity) item;
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_img);
        View view_top_line = holder.getView(R.id.v_top_line);
        holder.setText(R.id.tv_time, homeInfo.getShow_time());
        holder.setText(R.id.tv_click, homeInfo.getClick());
        holder.setText(R.id.tv_title, homeInfo.getTitle());
        List<String> imgs = homeInfo.getImgs();
        // Both visibility branches are set because holders are recycled; a row without images must
        // hide a thumbnail left over from an earlier row.
        if (!EmptyUtils.isEmpty(imgs)) {
            imageView.setVisibility(View.VISIBLE);
            // The thumbnail is 4/9 of the screen wide and 37/144 high, with integer division: on a
            // 1080 px screen, 4320/9 = 480 by 39960/144 = 277. Only the first image in imgs is
            // shown.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((screenWidth * 4 / 9), (screenWidth * 37 / 144));
            imageView.setLayoutParams(layoutParams);
            ImageUtil.showImage(imgs.get(0), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Only the first row shows the top line; the else branch resets recycled holders.
        if (position == 0) {
            view_top_line.setVisibility(View.VISIBLE);
        } else {
            view_top_line.setVisibility(View.GONE);
        }
    }


    @Override
    public void initView() {
        super.initView();
        screenWidth = ScreenUtils.getScreenWidth(context);
        initTitleBar();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_home_info;
    }

    @Override
    public void initData() {
        super.initData();
        // The retry button goes through onPullRefresh, which resets lastId, so a retry always
        // reloads page one.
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
        // The first fetch runs with lastId "0", filling the list as page one.
        loadFavorites();
    }

    @Override
    public void onListReady() {
        super.onListReady();
        // Rows are separated by a 4 dp gap, converted to pixels for this device.
        recyclerView.setDividerHeight(DensityUtils.dp2px(context, 4));
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }


    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Reset first so the response replaces the list instead of being appended.
        lastId = "0";
        loadFavorites();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Continues from the lastId stored by the last page that reported more.
        loadFavorites();
    }


}
