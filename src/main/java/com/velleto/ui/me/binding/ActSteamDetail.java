/*
 * Lists the user's Steam games under a header view, one row per game, with no paging. initData, a
 * pull and the title bar's right action all call loadSteamGames, which sets the adapter's rows,
 * sets the load state and stores the list in UserManager, where ActSkin reads it to build its
 * tabs. Tapping a row opens ActGameDetail with the game's app id.
 */
package com.velleto.ui.me.binding;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velleto.R;
import com.velleto.entity.GameEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseListActivity;
import com.velleto.ui.games.ActGameDetail;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.image.ImageUtil;
import com.velleto.view.SteamDetailHeadView;
import com.velleto.view.TitleBar;
import com.velleto.widget.LoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的Steam
 */

public class ActSteamDetail extends BaseListActivity<GameEntity> {

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_game;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        // Only a non-null row opens the detail screen, passing its app id under the key "appId".
        GameEntity data = (GameEntity) adapter.getItems().get(position);
        if(null!=data){
            Bundle bundle = new Bundle();
            bundle.putString("appId",data.getApp_id());
            openActivity(ActGameDetail.class, bundle);
        }
    }

    @Override
    public void bindItem(com.pribero.frefreshrecyclerview.BaseRecyclerAdapter.BaseViewHolder helper, Object item, int position) {
        try {
            GameEntity data = (GameEntity) item;
            helper.setText(R.id.tv_name,data.getZh_name());
            // A row with no price object throws here; the catch below shows the message as a toast
            // instead of failing the bind, leaving that row's score and image unset.
            helper.setText(R.id.tv_price,"￥"+data.getPrice().getZh_price());
            helper.setText(R.id.tv_score,data.getScore());
            SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_img);
            // The logo box is a third of the screen wide and half that high, e.g. 360 by 180
            // pixels on a 1080-pixel-wide screen; screenWidth must be set in initView before rows
            // bind.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth/3, screenWidth/6);
            imageView.setLayoutParams(lp);
            ImageUtil.showImage(data.getLogo_url(), imageView);
        }catch (Exception e){
            showToast(e.getMessage());
        }

    }

    private int screenWidth = 0;
    @Override
    public void initView() {
        super.initView();
        screenWidth = ScreenUtils.getScreenWidth(context);
        initTitleBar();
        headView = new SteamDetailHeadView(context);
        recyclerView.addHeaderView(headView);
        titleBar = new TitleBar(activity);
        titleBar.setTitle("我的STEAM");
        // The list has no further pages, so load-more stays off.
        setHasMore(false);
    }

    @Override
    public void initData() {
        loadSteamGames();
    }

    @Override
    public void initListener() {
        super.initListener();
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the loading state first gives feedback while the refresh runs.
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    private SteamDetailHeadView headView;
    TitleBar titleBar;
    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(1);
        // The divider height 1 is passed as is, without dp conversion.
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    private void loadSteamGames(){
        OkGo.<RetObjEntity<ArrayList<GameEntity>>>get("http://api.service.example/v1/steam/game")
                .execute(new RetObjCallback<RetObjEntity<ArrayList<GameEntity>>>() {
                    @Override
                    public void onSuccess(RetObjEntity<ArrayList<GameEntity>> data, Call call, Response response) {
                        ArrayList<GameEntity> games = data.getData();
                        refreshRecyclerView.refreshComplete();
                        // The list is stored before the empty check, so an empty or null result
                        // also replaces what ActSkin will read.
                        UserManager.getInstance().saveSteamGameList(games);
                        if(!EmptyUtils.isEmpty(games)){
                            setLoadState(LoadLayout.STATE_CONTENT);
                            adapter.setData(games);
                        }else {
                            // setData is called in both branches, so the adapter always receives
                            // the latest result, even an empty one.
                            adapter.setData(games);
                            setLoadState(LoadLayout.STATE_EMPTY);
                        }
                        setHasMore(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The refresh spinner is stopped on error too, and the stored list is left
                        // as it was.
                        refreshRecyclerView.refreshComplete();
                        setLoadState(LoadLayout.STATE_ERROR);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                });
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        loadSteamGames();
    }
}
