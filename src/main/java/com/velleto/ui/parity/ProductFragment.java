/*
 * Shows one tab of a two-column product grid whose endpoint comes from the TagEntity argument,
 * paging with a last_id cursor. onPullRefresh resets the cursor to "0" and onLoadMore keeps it;
 * both call loadList, whose callback replaces the list on the first page, appends on later pages,
 * and stores the next cursor while the server reports more. All requests share one HttpParams, so
 * a keyword or category put once is sent with every later page. A search tab loads nothing until a
 * search_key event brings a keyword.
 */
package com.velleto.ui.parity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.velleto.R;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.TagEntity;
import com.velleto.entity.parity.ProductEventEntity;
import com.velleto.entity.parity.ProductHomeEnity;
import com.velleto.entity.ret.RetParityInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.ActLogin;
import com.velleto.ui.base.BaseListFragment;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.Logger;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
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

public class ProductFragment extends BaseListFragment<ProductHomeEnity> {

    public static ProductFragment newInstance(TagEntity tag, String catId) {
        ProductFragment instance = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", tag);
        bundle.putString("cat_id", catId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Paging cursor. "0" marks the first page, which decides the loading and empty states and
     * whether the list is replaced or appended; any other value is the last_id from the previous
     * reply.
     */
    private String lastId = "0";
    private PageEntity page;
    private String catId = "";
    private TagEntity tagEntity;
    private int screenWidth = 0;
    private String keyword="";

    /**
     * Shared by every loadList call. Keys are added or overwritten but never removed here, so kw
     * and cat_id carry over between requests.
     */
    HttpParams params = new HttpParams();

    private TagEntity getTagEntity() {
        return (TagEntity) getArguments().getSerializable("tag");
    }

    /**
     * tagEntity must be non-null, since its url forms the request path. cat_id is only put when
     * non-empty, so an earlier category stays in params if catId later becomes empty.
     */
    private void loadList() {

        params.put("last_id", lastId);
        if (!EmptyUtils.isEmpty(catId)) {
            params.put("cat_id", catId);
        }
        Logger.error("http://api.parity.example" + tagEntity.getUrl() + params.toString());
        OkGo.get("http://api.parity.example" + tagEntity.getUrl()).
                params(params).
                execute(new RetObjCallback<RetObjEntity<RetParityInfo>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if ("0".equals(lastId)) {
                            //下拉刷新才提示加载中
                            setLoadState(LoadLayout.STATE_LOADING);

                        }
                    }


                    @Override
                    public void onSuccess(RetObjEntity<RetParityInfo> data, Call call, Response response) {

                        handleEntity(data, call, response);
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failure on the first page shows the error state. On later pages it
                        // ends the load-more spinner and marks that load as failed, keeping the
                        // items already shown.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            setLoadState(LoadLayout.STATE_ERROR);
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            refreshRecyclerView.loadMoreFailed();
                        }

                        showToast(e.getMessage());
                    }

                    public void handleEntity(RetObjEntity<RetParityInfo> retListData, Call call, Response response) {

                        RetParityInfo rData = retListData.getData();

                        page = rData.getPage();
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            // An empty first page still replaces the adapter data, so old items
                            // are cleared before the empty state shows.
                            if (!EmptyUtils.isEmpty(rData.getList())) {
                                setLoadState(LoadLayout.STATE_CONTENT);
                                adapter.setData(rData.getList());
                            } else {
                                adapter.setData(rData.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }

                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            adapter.addAll(rData.getList());
                        }

                        // When has_more is 1, the cursor moves on to last_id for the next
                        // onLoadMore; otherwise load-more is turned off and lastId keeps its
                        // value.
                        if (page.getHas_more() == 1) {
                            setHasMore(true);
                            lastId = page.getLast_id();

                        } else {
                            setHasMore(false);
                        }

                    }
                });

    }

    @Override
    protected void onEvent(Event event) {
        super.onEvent(event);

        // search_key carries a search keyword and restarts from the first page. product_event carries
        // a category change that is applied only by the fragment whose tag key matches.
        if (event.getCode() == EventCode.search_key) {
            if (tagEntity==null){
                tagEntity=new TagEntity();
            }
            // String concatenation turns a null payload into the text "null". The keyword is kept
            // for the empty-keyword check in the title-bar click.
            keyword=event.getData()+"";
            // kw stays in the shared params for all later pages and refreshes.
            params.put("kw", keyword);
            onPullRefresh();
        } else if (event.getCode() == EventCode.product_event) {
            ProductEventEntity eventEntity=(ProductEventEntity)event.getData();
            if (eventEntity!=null){
                // An event without a tag keeps tagEntity and loads nothing.
                if (eventEntity.getTag()==null){
                    if (tagEntity==null){
                        tagEntity=new TagEntity();
                    }
                    return;
                }

                // The reload restarts at cursor "0", so the reply replaces the list instead of
                // appending to it.
                if (eventEntity.getTag().getKey().equals(tagEntity.getKey())){
                    catId=eventEntity.getCat_id();
                    Logger.error("==============================" + event.getCode());
                    lastId = "0";
                    loadList();
                }

            }

        }

    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        // Logged-out users are sent to the login screen instead of the detail screen.
        if (!isLogin()) {
            openActivity(context, ActLogin.class);
            return;
        }
        ProductHomeEnity productHomeEnity = (ProductHomeEnity) adapter.getItems().get(position);
        if (productHomeEnity != null) {
            Bundle bundle = new Bundle();
            // The whole item is passed serialized to ActProductDetail under "productHomeEnity".
            bundle.putSerializable("productHomeEnity", productHomeEnity);
            openActivity(context, ActProductDetail.class, bundle);
        }
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object item, int position) {
        // Any exception while binding, such as a wrong item type, is shown as a toast and leaves
        // the rest of this cell unbound.
        try {
            ProductHomeEnity itemData = (ProductHomeEnity) item;
            holder.setText(R.id.tv_name, itemData.getName());
            holder.setText(R.id.tv_c5_price, "￥" + itemData.getC5_price());
            holder.setText(R.id.tv_ig_price, "￥" + itemData.getIg_price());
            holder.setText(R.id.tv_op_price, "￥" + itemData.getOp_price());
            holder.setText(R.id.tv_steam_price, "￥" + itemData.getSteam_price());
            holder.setText(R.id.tv_wy_price, "￥" + itemData.getBf_price());

          SimpleDraweeView iv_img = (SimpleDraweeView) holder.getView(R.id.iv_img);
          LinearLayout ll_imgs = (LinearLayout) holder.getView(R.id.ll_imgs);
          // Cell sizes follow screenWidth. At 1080 px, the image container is 540 px minus 4 dp
          // wide and 360 px tall, and the image is 216 px square.
          LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth/2 - DensityUtils.dp2px(context, 4.0f), screenWidth/3);
          ll_imgs.setLayoutParams(linearParams);
          linearParams.gravity= Gravity.CENTER;

          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( screenWidth/5,screenWidth/5);
          params.gravity=Gravity.CENTER;
          iv_img.setLayoutParams(params);
          ImageUtil.showImage(itemData.getLogo_url(), iv_img);
        } catch (Exception e) {
            showToast(e.getMessage());
            return;
        }
    }

    @Override
    public void initView() {
        super.initView();

        initTitleBar();

        tagEntity = getTagEntity();
        catId = getCatId();

        // Must be set before items bind, because a width of zero makes every cell and image
        // zero-sized.
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public void initData() {
        super.initData();

        // On the search tab with no keyword yet, the title-bar button only prompts for one;
        // otherwise it shows loading and refreshes from the first page.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tagEntity!=null && "search".equals(tagEntity.getKey())
                        && EmptyUtils.isEmpty(keyword)){
                    showToast("请输入关键字");
                }else {
                    setLoadState(LoadLayout.STATE_LOADING);
                    onPullRefresh();
                }
            }
        });

        // The search tab starts in the empty state because it loads nothing until a keyword
        // arrives.
        if (tagEntity!=null && "search".equals(tagEntity.getKey())){
            setLoadState(LoadLayout.STATE_EMPTY);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only non-search tabs load automatically; a null tagEntity loads nothing.
        if (tagEntity!=null && !"search".equals(tagEntity.getKey())){
            loadList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, matching the screenWidth/2 cell width used in bindItem.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(DensityUtils.dp2px(context, 5.0f));
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_home_product;
    }

    public String getCatId() {
        return getArguments().getString("cat_id");
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();

        // Resetting the cursor makes loadList treat this as the first page, with the loading state
        // and a full replacement of the list.
        lastId = "0";
        loadList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // Uses the cursor left by the previous reply, so pages follow on in order.
        loadList();
    }


}
