/*
 * Fetches the list of message types from a web endpoint and shows each one with an icon, name and
 * description. The request runs at setup from initListener, and again on pull-to-refresh or on the
 * title bar's reload action. Each successful response replaces all rows. Tapping a type opens
 * ActMsgList with that type as the "msgTypeEntity" extra, which that screen uses for its title and
 * to select stored messages.
 */
package com.velleto.ui.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.msg.MsgTypeEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseListActivity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.image.ImageUtil;
import com.velleto.view.TitleBar;
import com.velleto.widget.LoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ActMsgType extends BaseListActivity<MsgTypeEntity> {
    private TitleBar titleBar;

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_msg_type;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = new TitleBar(activity);
        titleBar.setTitle("消息");
        initTitleBar();
        // The load-more state is set once here and not changed later. The request has no paging
        // parameters, and onLoadMore only calls the base class.
        refreshRecyclerView.setLoadMoreState(true, false);
    }

    @Override
    public void initData() {
        super.initData();
        // The right-hand title bar action shows the loading state and then reloads through the
        // pull-to-refresh path.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Initial fetch. No parameters are added, so each request asks for the whole type list.
        loadMsgTypes();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        loadMsgTypes();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(1);
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }


    private void loadMsgTypes() {
        HttpParams params = new HttpParams();
        OkGo.get("http://api.sample-app.example/v1/app/msg_type").params(params)
                .execute(new RetObjCallback<RetObjEntity<ArrayList<MsgTypeEntity>>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    public void handleResponse(RetObjEntity<ArrayList<MsgTypeEntity>> s, Call call, Response response) {
                        // The spinner is stopped before the branch so that it ends in both the
                        // content and the empty case.
                        refreshRecyclerView.refreshComplete();
                        // An empty or missing data list shows the empty state (1) and clears the
                        // previous rows.
                        if (!EmptyUtils.isEmpty(s.getData())) {
                            setLoadState(LoadLayout.STATE_CONTENT);
                            adapter.setData(s.getData());
                        } else {
                            adapter.setData(s.getData());
                            setLoadState(LoadLayout.STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onSuccess(RetObjEntity<ArrayList<MsgTypeEntity>> s, Call call, Response response) {
                        handleResponse(s, call, response);
                    }

                    @Override
                    public void onAfter(RetObjEntity<ArrayList<MsgTypeEntity>> retObjEntity, Exception e) {
                        handleAfter(retObjEntity, e);
                    }

                    public void handleAfter(RetObjEntity<ArrayList<MsgTypeEntity>> retObjEntity, Exception e) {
                        super.onAfter(retObjEntity, e);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the spinner stops, the message is shown and the error state
                        // (2) set.
                        refreshRecyclerView.refreshComplete();
                        showToast(e.getMessage());
                        setLoadState(LoadLayout.STATE_ERROR);
                    }
                });
    }


    @Override
    public void onItemClick(FamiliarRecyclerView parent, View itemView, int position) {
        super.onItemClick(parent, itemView, position);
        // The click position indexes the adapter items directly; a null entry is ignored.
        MsgTypeEntity msgTypeEntity = (MsgTypeEntity) adapter.getItems().get(position);
        if (msgTypeEntity == null)
            return;
        Bundle bundle = new Bundle();
        // This key must match the extra name that ActMsgList reads in its initView.
        bundle.putSerializable("msgTypeEntity", msgTypeEntity);
        openActivity(ActMsgList.class, bundle);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object item, int position) {
        MsgTypeEntity msgTypeEntity = (MsgTypeEntity) item;
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.iv_avatar);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        // Every view in the row is set on each bind, so recycled rows never show a previous type's
        // icon or text.
        ImageUtil.showImage(msgTypeEntity.getIcon(), avatar);
        tvTitle.setText(msgTypeEntity.getName());
        tvDesc.setText(msgTypeEntity.getDesc());
    }
}
