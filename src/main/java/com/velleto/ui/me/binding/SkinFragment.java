/*
 * Shows one game's Steam skins as a paged list for a tab in ActSkin, using the game id passed
 * through newInstance's arguments. lazyLoad fetches the first page, onLoadMore the next, and
 * onPullRefresh starts over; loadSkins sends the lastId cursor and uses it to tell a first page
 * from a later one. A first page replaces the rows and sets the load state, a later page is
 * appended, and the response's page info decides whether load-more stays on and what cursor comes
 * next.
 */
package com.velleto.ui.me.binding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.ret.RetSkinInfo;
import com.velleto.entity.user.SkinEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseListFragment;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.image.ImageUtil;
import com.velleto.widget.LoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import okhttp3.Call;
import okhttp3.Response;

public class SkinFragment extends BaseListFragment<SkinEntity> {

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_user_skin;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        super.onItemClick(parent, view, position);
    }

    @Override
    public void bindItem(com.pribero.frefreshrecyclerview.BaseRecyclerAdapter.BaseViewHolder helper, Object item, int position) {
        SkinEntity data = (SkinEntity) item;
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_name,data.getName());
        TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
        // A tradable value of 1 gets the tradable label; any other value, including 0, gets the
        // non-tradable one.
        tvTag.setText(data.getTradable() == 1?"标签:可交易，可出售":"标签:不可交易，不可出售");
        ImageUtil.showImage(data.getIcon_url(), imageView);
    }

    /**
     * The id travels in the arguments bundle under "gid", where getGid reads it back in initView.
     */
    public static SkinFragment newInstance(String gid){
        SkinFragment fragment = new SkinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid",gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int screenWidth = 0;
    private String gid;
    @Override
    public void initView() {
        super.initView();
        screenWidth = ScreenUtils.getScreenWidth(context);
        gid = getGid();
        initTitleBar();
    }

    @Override
    public void initData() {
        super.initData();
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    /**
     * Cursor for the next request; "0" means the first page and is also how the callbacks tell a
     * refresh from a load-more.
     */
    private String lastId = "0";
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadSkins();
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(DensityUtils.dp2px(context,1));
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    private PageEntity page;
    private void loadSkins(){
        HttpParams params = new HttpParams();
        params.put("last_id",lastId);
        // The game id is appended to the path, and the cursor is sent as last_id.
        OkGo.<RetObjEntity<RetSkinInfo>>get("http://api.service.example/v1/steam/skin/"+gid)
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<RetSkinInfo>>() {
                    @Override
                    public void onSuccess(RetObjEntity<RetSkinInfo> data, Call call, Response response) {
                        RetSkinInfo info = data.getData();
                        page = info.getPage();
                        // lastId still holds the value that was sent, since it only changes
                        // further down, so "0" here marks a first-page response.
                        if("0".equals(lastId)){
                            refreshRecyclerView.refreshComplete();
                            if(!EmptyUtils.isEmpty(info.getList())){
                                setLoadState(LoadLayout.STATE_CONTENT);
                                adapter.setData(info.getList());
                            }else {
                                adapter.setData(info.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }
                        }else{
                            refreshRecyclerView.loadMoreComplete();
                            adapter.addAll(info.getList());
                        }
                        // Trace: a first page with has_more 1 and last_id "25" sets lastId to
                        // "25", so the next onLoadMore sends last_id=25 and appends; a page with
                        // has_more 0 turns load-more off and keeps the cursor.
                        if(page.getHas_more() == 1){
                            refreshRecyclerView.setLoadMoreState(true,true);
                            lastId = page.getLast_id();
                        }else{
                            refreshRecyclerView.setLoadMoreState(false,true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed first page shows the error state; a failed later page only
                        // marks load-more as failed, and since lastId was not advanced, a retry
                        // asks for the same page.
                        if("0".equals(lastId)){
                            refreshRecyclerView.refreshComplete();
                            setLoadState(LoadLayout.STATE_ERROR);
                        }else{
                            refreshRecyclerView.loadMoreComplete();
                            refreshRecyclerView.loadMoreFailed();
                        }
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
        // Resetting the cursor makes the next response replace the rows instead of appending.
        lastId = "0";
        loadSkins();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadSkins();
    }

    public String getGid(){
        // getArguments is null for a fragment made without newInstance, so this call would then
        // throw.
        return getArguments().getString("gid");
    }
}
