/*
 * Lists the user's favorited games page by page in a refreshable list. lazyLoad, onPullRefresh and
 * onLoadMore all go through loadFavorites, which requests with the current lastId. The callback
 * treats lastId "0" as a first page, replacing the rows and setting the load state; any other
 * value means the rows are appended. lastId advances to the server's last_id only when the page
 * reports more, and pull-to-refresh resets it to "0". Tapping a row opens that game's detail
 * screen.
 */
package com.velleto.ui.me.favorites;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velleto.R;
import com.velleto.entity.GameEntity;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.ret.RetGameInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseListFragment;
import com.velleto.ui.games.ActGameDetail;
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

import okhttp3.Call;
import okhttp3.Response;

public class GameFragment extends BaseListFragment<GameEntity> {
    /**
     * Paging info from the latest response; has_more and last_id are read from it right after it
     * is stored.
     */
    private PageEntity page;
    /**
     * 上次加载的最后一条的ID,用于加载更多
     */
    private String lastId = "0";
    /**
     * Set in initView and used by bindItem to size each logo; until then it is 0.
     */
    private int screenWidth = 0;

    /**
     * One params object is kept for the fragment's life, and each request puts last_id into it
     * again before sending.
     */
    HttpParams params = new HttpParams();


    public static GameFragment newInstance() {
        GameFragment newFragment = new GameFragment();
        return newFragment;
    }


    private void loadFavorites() {
        params.put("last_id", lastId);//翻页
        OkGo.get("http://api.service.example/v1/user/get_fav/game")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<RetGameInfo>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<RetGameInfo> retObjEntity, Call call, Response response) {
                        handleSuccess(retObjEntity, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed first page shows the error state; a failed later page keeps the
                        // loaded rows and only marks load-more as failed.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            setLoadState(LoadLayout.STATE_ERROR);
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            refreshRecyclerView.loadMoreFailed();
                        }
                        showToast(e.getMessage());
                    }

                    public void handleSuccess(RetObjEntity<RetGameInfo> result, Call call, Response response) {
                        RetGameInfo retGameInfo = result.getData();
                        page = retGameInfo.getPage();
                        // Checked before lastId changes below, so it still reflects the request
                        // this response answers.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            if (!EmptyUtils.isEmpty(retGameInfo.getList())) {
                                setLoadState(LoadLayout.STATE_CONTENT);
                                adapter.setData(retGameInfo.getList());
                            } else {
                                adapter.setData(retGameInfo.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            adapter.addAll(retGameInfo.getList());
                        }
                        // Example: a first page with has_more 1 and last_id "57" enables load-more
                        // and stores "57", so the next onLoadMore sends last_id=57 and its rows
                        // are appended; has_more 0 disables load-more and leaves lastId unchanged.
                        if (page.getHas_more() == 1) {
                            //还有更多 加载更多
                            setHasMore(true);
                            lastId = page.getLast_id();
                        } else {
                            setHasMore(false);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

        // The position indexes the adapter's current items; only a non-null entry opens the detail
        // screen, keyed by its app id under "appId".
        GameEntity game = (GameEntity) adapter.getItems().get(position);
        if (game != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appId", game.getApp_id());
            openActivity(context, ActGameDetail.class, bundle);
        }
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, final Object item, int position) {
        try {
            GameEntity game = (GameEntity) item;
            holder.setText(R.id.tv_name, game.getZh_name());
            // A null price object throws here; the catch below reports it through showToast instead of
            // crashing the bind.
            holder.setText(R.id.tv_price, "￥" + game.getPrice().getZh_price());
            holder.setText(R.id.tv_score, game.getScore());
            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_img);
            // The logo box is a third of the screen wide and half that high; on a 1080 px wide
            // screen that is 360 by 180.
            RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 6);
            imageView.setLayoutParams(icon_params);
            ImageUtil.showImage(game.getLogo_url(), imageView);
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }


    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_game;
    }

    @Override
    public void initData() {
        super.initData();
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button resets the load state, then reloads from the first page.
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The first fetch runs with lastId still "0", so its response fills the list as page one.
        super.lazyLoad();
        loadFavorites();
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(1);
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }


    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Reset before loading so the callback treats the response as page one and replaces the
        // list.
        lastId = "0";
        loadFavorites();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Sends the lastId stored by the previous page that reported more.
        loadFavorites();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings held for this fragment once its view is gone.
        ButterKnife.unbind(this);
    }


}
