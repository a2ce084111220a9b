/*
 * Shows a product's name, five per-market prices, image and an update time, first from the entity
 * passed in the launching intent and then from the server every five seconds. initView reads that
 * entity, builds a one-page chart pager with its tab indicator, starts the timer and fills the
 * views. initData wires the title-bar action to the favorite toggle, and initListener asks the
 * server whether the product is already a favorite. The timer task re-posts itself on uiHandler
 * and signals refreshHandler, whose loadProduct replaces the stored product and rebinds. The
 * shared isFavorite flag, set by the status check and flipped by each toggle, decides which star
 * icon comes next.
 */
package com.velleto.ui.parity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.ViewPagerAdapter;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.parity.ProductHomeEnity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.ActWebView;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.DateUtils;
import com.velleto.utils.image.ImageUtil;
import com.velleto.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.indicatorlibrary.MagicIndicator;
import com.pribero.indicatorlibrary.buildins.CommonNavigator;
import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.ViewPagerHelper;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;
import com.pribero.indicatorlibrary.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ActProductDetail extends BaseActivity {

    /**
     * The binder in this package assigns these fields directly, so they cannot be private.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_c5_price)
    TextView tvC5Price;
    @Bind(R.id.tv_ig_price)
    TextView tvIgPrice;
    @Bind(R.id.tv_op_price)
    TextView tvOpPrice;
    @Bind(R.id.tv_steam_price)
    TextView tvSteamPrice;
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.iv_img)
    SimpleDraweeView ivImg;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_wy_price)
    TextView mTvWyPrice;

    /**
     * fragments and titles are parallel lists: the entry at index i of titles labels page i, and
     * setupPager adds to both together.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Created in initView; initData and the favorite callbacks use it, so they depend on initView
     * having run.
     */
    TitleBar titleBar;
    /**
     * Starts as the intent extra and is replaced by each successful refresh; every request and
     * every price click reads its item id or urls from the current value.
     */
    private ProductHomeEnity product;
    /**
     * Set from the server in loadFavoriteState and flipped after each successful toggle.
     */
    private boolean isFavorite = false; // 用户是否收藏该商品

    /**
     * Built with the activity, so it posts to the main thread's looper, and refreshTask runs
     * there.
     */
    private Handler uiHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.act_product_detail;
    }

    /**
     * Because the task re-posts itself before signalling, the cycle keeps going until onDestroy
     * removes it: the first run comes 5 s after initView, then at 10 s, 15 s, and so on.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // 重复执行自己
            uiHandler.postDelayed(refreshTask, 5000);
            // 通知刷新商品信息
            refreshHandler.sendEmptyMessage(1);
        }
    };

    //刷新商品信息消息
    private final Handler refreshHandler = new Handler() {

        // Any message reloads, whatever its what value; the 1 sent by refreshTask is never
        // checked.
        @Override
        public void handleMessage(Message msg) {
            // loadProduct only starts a request; the views change later, in its success callback.
            loadProduct();

            super.handleMessage(msg);
        }
    };


    @Override
    public void initView() {
        Intent intent = getIntent();
        // The key must match the one the launching screen used; without the extra, product is null
        // and setupPager reads its item id right away.
        product = (ProductHomeEnity) intent.getSerializableExtra("productHomeEnity");
        titleBar = new TitleBar(activity);
        titleBar.setTitle("详情");

        setupPager();

        // The first refresh comes five seconds from now; until then bindProduct below shows the
        // intent's copy.
        uiHandler.postDelayed(refreshTask, 5000);

        bindProduct();
    }


    @Override
    public void initData() {
        // A click only sends the toggle request; the star icon is set by the favorite callbacks.
        titleBar.setRightAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
    }

    @Override
    public void initListener() {
        // 加载用户是否关注此产品的状态
        loadFavoriteState();
    }

    /**
     * 显示商品信息
     */
    private void bindProduct() {
        // Called from initView and after each successful refresh; every call rewrites all the
        // labels from the current product.
        tvName.setText(product.getName());
        tvC5Price.setText("￥" + product.getC5_price());
        tvIgPrice.setText("￥" + product.getIg_price());
        tvOpPrice.setText("￥" + product.getOp_price());
        tvSteamPrice.setText("￥" + product.getSteam_price());
        // This label shows the bf price, matching onClick, which opens the bf url for the same
        // label.
        mTvWyPrice.setText("￥" + product.getBf_price());

        ImageUtil.showImage(product.getLogo_url(), ivImg);
        // The time comes from the device clock at binding, not from the server, so it moves
        // forward with each successful refresh.
        mTvTime.setText("更新时间:" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
    }


    /**
     * 初始化ViewPager及指示器
     */
    private void setupPager() {
        // The single chart page is keyed by the item id at creation and is not rebuilt when a
        // refresh replaces product.
        ProductDayChartFragment dayChartFragment = ProductDayChartFragment.newInstance(product.getItem_id());
        fragments.add(dayChartFragment);
        titles.add("走势");

        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);

        viewpager.setAdapter(adapter);
        // The limit equals the page count, 1 here, so every page stays alive when off screen.
        viewpager.setOffscreenPageLimit(fragments.size());

        // setupIndicator reads fragments and titles, so it must run after they are filled.
        setupIndicator();
    }

    /**
     * 指示器的实现
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setRightPadding(UIUtil.dip2px(context, 2.0));
        commonNavigator.setLeftPadding(UIUtil.dip2px(context, 2.0));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // fragments is set at construction and never reassigned, so this returns
                // fragments.size(), which is 1 here.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 0.0));
                // Fixed line of 30 dp by 2 dp with no vertical offset, converted to pixels for the
                // current density.
                indicator.setLineWidth(UIUtil.dip2px(context, 30.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#1e1e1e"));
                return indicator;
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // titles.get(index) relies on titles holding at least as many entries as
                // fragments, since getCount drives the indices.
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#161719"));
                simplePagerTitleView.setTextSize(14.0f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so each tab opens its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so its selection follows swipes and page changes.
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    /**
     * 加载用户是否关注
     */
    private void loadFavoriteState() {
        HttpParams params = new HttpParams();
        // Only the item id is sent as a parameter; the product type goes in the URL path.
        params.put("link_id", product.getItem_id());
        OkGo.get("http://api.skinmarket.example/v1/user/is_fav" + "/product")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<String>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(RetObjEntity<String> data, Exception e) {
                        super.onAfter(data, e);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<String> data, Call call, Response response) {
                        try {
                            // The payload is a JSON string. Malformed text or a missing is_fav key
                            // throws JSONException, which is caught below with a toast and leaves
                            // the flag and icon unchanged.
                            JSONObject json = new JSONObject(data.getData());
                            // Any value other than 1, such as 0 or 2, takes the else branch: empty
                            // star, flag false.
                            Integer isFavorite = json.getInt("is_fav");
                            if (isFavorite == 1) {
                                titleBar.setRightIcon(getResources().getDrawable(R.mipmap.star_on));
                                // Qualified because the local isFavorite shadows the field.
                                ActProductDetail.this.isFavorite = true;
                            } else {
                                titleBar.setRightIcon(getResources().getDrawable(R.mipmap.star_off));
                                ActProductDetail.this.isFavorite = false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析出错了");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the flag keeps its value and no star icon is set.
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * 收藏或取消收藏商品
     */
    private void toggleFavorite() {
        HttpParams params = new HttpParams();
        params.put("link_id", product.getItem_id());
        // Unlike the status check, the type is sent here as the link_type parameter.
        params.put("link_type", "product");

        OkGo.post("http://api.skinmarket.example/v1/user/favorites")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<String>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<String> data, Call call, Response response) {

                        showToast(data.getMsg());

                        // The same POST both adds and removes, so the new icon comes from the
                        // local flag, not the reply: if isFavorite was true, star_off is shown and
                        // the flag becomes false.
                        if (isFavorite) {
                            titleBar.setRightIcon(getResources().getDrawable(R.mipmap.star_off));
                        } else {
                            titleBar.setRightIcon(getResources().getDrawable(R.mipmap.star_on));
                        }

                        // The flip comes after the icon so the branch above reads the state from
                        // before the toggle.
                        isFavorite = !isFavorite;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Neither the icon nor the flag changes when the request fails.
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * 加载商品信息
     */
    private void loadProduct() {
        // The id comes from the current product, so each refresh asks for the latest copy's item
        // id.
        OkGo.get("http://api.skinmarket.example/v1/product/show/" + product.getItem_id())
                .execute(new RetObjCallback<RetObjEntity<ProductHomeEnity>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<ProductHomeEnity> data, Call call, Response response) {

                        ProductHomeEnity product = data.getData();
                        // A null payload keeps the previous product and the views as they were.
                        if (product != null) {
                            ActProductDetail.this.product = product;
                            bindProduct();

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // Every failed refresh shows a toast, so while the server keeps failing
                        // one toast appears about every five seconds.
                        showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Removing refreshTask from uiHandler ends the cycle, because the task only continues by
        // re-posting itself.
        super.onDestroy();

        // 停止定时刷新
        uiHandler.removeCallbacks(refreshTask);
    }

    @OnClick({R.id.tv_c5_price, R.id.tv_ig_price, R.id.tv_op_price, R.id.tv_steam_price, R.id.tv_wy_price})
    public void onClick(View v) {
        // Each label opens its own market's url from the current product, with a matching web view
        // title; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.tv_c5_price:
                ActWebView.start(context, product.getC5_url(), "C5行情");
                break;
            case R.id.tv_ig_price:
                ActWebView.start(context, product.getIg_url(), "IG行情");
                break;
            case R.id.tv_op_price:
                ActWebView.start(context, product.getOp_url(), "OP行情");
                break;
            case R.id.tv_steam_price:
                ActWebView.start(context, product.getSteam_url(), "STEAM行情");
                break;
            case R.id.tv_wy_price:
                ActWebView.start(context, product.getBf_url(), "网易BUFF");
                break;
        }
    }
}
