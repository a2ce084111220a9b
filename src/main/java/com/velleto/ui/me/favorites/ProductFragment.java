/*
 * Lists the user's favorited products in a two-column grid, with several store prices on each
 * card. Loading uses lastId paging: "0" means a first page that replaces the rows and sets the
 * load state, any other value appends, and lastId advances only when the server reports more. It
 * supplies its own fragment layout and a grid layout manager. Opening a product's detail requires
 * login, so a logged-out tap goes to the login screen instead.
 */
package com.velleto.ui.me.favorites;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.velleto.R;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.parity.ProductHomeEnity;
import com.velleto.entity.ret.RetParityInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.ActLogin;
import com.velleto.ui.base.BaseListFragment;
import com.velleto.ui.parity.ActProductDetail;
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

import okhttp3.Call;
import okhttp3.Response;

public class ProductFragment extends BaseListFragment<ProductHomeEnity> {
    /**
     * Latest paging info; has_more and last_id are read from it right after it is set.
     */
    private PageEntity page;
    /**
     * 上次加载的最后一条的ID,用于加载更多
     */
    private String lastId = "0";
    private int screenWidth = 0;

    /**
     * Held for the fragment's life; loadFavorites puts last_id into it before every request. The
     * local params in bindItem is a different object.
     */
    HttpParams params = new HttpParams();


    public static ProductFragment newInstance() {
        ProductFragment newFragment = new ProductFragment();
        return newFragment;
    }


    private void loadFavorites() {
        params.put("last_id", lastId);//翻页
        OkGo.get("http://api.service.example/v1/user/get_fav/product")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<RetParityInfo>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<RetParityInfo> retParityInfo, Call call, Response response) {
                        handleSuccess(retParityInfo, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A first-page failure shows the error state; a later-page failure keeps
                        // the current rows and marks load-more as failed. Both show the error
                        // message as a toast.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            setLoadState(LoadLayout.STATE_ERROR);
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            refreshRecyclerView.loadMoreFailed();
                        }
                        showToast(e.getMessage());
                    }

                    public void handleSuccess(RetObjEntity<RetParityInfo> result, Call call, Response response) {
                        RetParityInfo parityInfo = result.getData();
                        page = parityInfo.getPage();
                        // Read before lastId is updated below, so it describes the request this
                        // response answers; an empty first page still clears the rows before the
                        // empty state is shown.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            if (!EmptyUtils.isEmpty(parityInfo.getList())) {
                                setLoadState(LoadLayout.STATE_CONTENT);
                                adapter.setData(parityInfo.getList());
                            } else {
                                adapter.setData(parityInfo.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            adapter.addAll(parityInfo.getList());
                        }
                        // Example: has_more 1 with last_id "30" enables load-more and stores "30"
                        // for the next onLoadMore; has_more 0 disables it and keeps lastId.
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
    public int getLayoutId() {
        // Replaces the base fragment layout with the product list layout.
        return R.layout.fragment_product_list;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        // Login is checked before the item is looked up, so a logged-out tap only opens the login
        // screen and returns.
        if (!isLogin()) {
            openActivity(context, ActLogin.class);
            return;
        }
        ProductHomeEnity productHomeEnity = (ProductHomeEnity) adapter.getItems().get(position);
        if (productHomeEnity != null) {
            Bundle bundle = new Bundle();
            // The whole entity is passed as a Serializable under "productHomeEnity", so the detail
            // screen receives the full item rather than an id.
            bundle.putSerializable("productHomeEnity", productHomeEnity);
            openActivity(context, ActProductDetail.class, bundle);
        }
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, final Object item, int position) {
        // Any exception while filling the card is caught and shown as a toast instead of escaping
        // the bind.
        try {
            ProductHomeEnity productHomeEnity = (ProductHomeEnity) item;
            holder.setText(R.id.tv_name, productHomeEnity.getName());
            // Each price is shown after the yuan sign as returned; if a getter returns null, the
            // string concatenation shows the text null.
            holder.setText(R.id.tv_c5_price, "￥" + productHomeEnity.getC5_price());
            holder.setText(R.id.tv_ig_price, "￥" + productHomeEnity.getIg_price());
            holder.setText(R.id.tv_op_price, "￥" + productHomeEnity.getOp_price());
            holder.setText(R.id.tv_steam_price, "￥" + productHomeEnity.getSteam_price());
            holder.setText(R.id.tv_wy_price, "￥" + productHomeEnity.getBf_price());
            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_img);
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_imgs);
            // The card area is half the screen minus 4 dp wide and a third of the screen high.
            // Example at 1080 px and 3x density: 540 - 12 = 528 by 360.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 2 - DensityUtils.dp2px(context, 4), screenWidth / 3);
            linearLayout.setLayoutParams(params);
            params.gravity = Gravity.CENTER;
            // The logo is a square a fifth of the screen wide, 216 px on a 1080 px screen, centred
            // in the card.
            LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(screenWidth / 5, screenWidth / 5);
            icon_params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(icon_params);

            ImageUtil.showImage(productHomeEnity.getLogo_url(), imageView);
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
        return R.layout.item_home_product;
    }

    @Override
    public void initData() {
        super.initData();
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through onPullRefresh, which resets lastId, so the reload starts from
                // page one.
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first fetch runs with lastId "0", so its response is treated as page one.
        loadFavorites();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, matching the half-screen card width set in bindItem.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        return layoutManager;
    }

    @Override
    public void onListReady() {
        super.onListReady();
        // Grid rows are separated by a 5 dp gap, converted to pixels.
        recyclerView.setDividerHeight(DensityUtils.dp2px(context, 5));
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }


    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Reset before loading so the response replaces the grid.
        lastId = "0";
        loadFavorites();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Sends the last_id saved from the previous page that reported more.
        loadFavorites();
    }

}
