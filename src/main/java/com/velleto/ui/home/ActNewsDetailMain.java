/*
 * Shows one news item as two swipeable pages, a web view of its URL and its comments, with a tab
 * indicator, a favorite star and a share button. start passes url, infoId and content_type through
 * the Intent, and initView reads them back and builds the pages. initListener asks the server
 * whether the item is already a favorite, and the star click posts a toggle that flips the local
 * flag on success. Share data arrives through a hybrid_share event and is kept so the share button
 * can reuse it.
 */
package com.velleto.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.ViewPagerAdapter;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.hybrid.ShareData;
import com.velleto.entity.hybrid.ShareEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.WebViewFragment;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.Logger;
import com.velleto.utils.ShareUtils;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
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

public class ActNewsDetailMain extends BaseActivity {

    private String url;
    private String infoId;
    private String contentType;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Returns without launching when url is empty. FLAG_ACTIVITY_NEW_TASK is needed because the
     * caller may pass a context that is not an activity.
     */
    public static void start(Context context, String url, String infoId, String contentType) {
        Intent intent = new Intent(context, ActNewsDetailMain.class);
        if (EmptyUtils.isEmpty(url)) {
            Logger.debug("url为空");
            return;
        }
        intent.putExtra("url", url);
        intent.putExtra("infoId", infoId);
        intent.putExtra("content_type", contentType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fragments and titles are added in matching order because the indicator looks up titles by
     * page index. The offscreen limit equals the page count, so both pages stay alive and
     * switching tabs recreates neither.
     */
    private void initPages() {
        fragments.add(WebViewFragment.newInstance(url));
        fragments.add(CommentFragment.newInstance(infoId));
        titles.add("新闻");
        titles.add("评论");
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mAdapter);
        viewpager.setOffscreenPageLimit(fragments.size());
        initIndicator();
    }

    @Bind(R.id.tv_title_back)
    TextView tvTitleBack;
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.iv_start)
    ImageView ivStart;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Builds the tab bar: adjust mode spreads the tabs across the full width, and the line under
     * the selected tab is 30dp wide and 2dp high. Tapping a title moves the pager to it, and
     * ViewPagerHelper.bind keeps the indicator following pager swipes.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#1e1e1e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Index comes from getCount, so titles must hold at least as many entries as
                // fragments.
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#161719"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_detail_main;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        infoId = getIntent().getStringExtra("infoId");
        contentType = getIntent().getStringExtra("content_type");

        initPages();
    }

    @Override
    public void initData() {

    }

    /**
     * Local copy of the server's favorite state: set by checkFavorite and flipped by
     * toggleFavorite after each successful post.
     */
    private boolean favorited = false;

    /**
     * The post carries only link_id and link_type, not a desired state, so the new icon is derived
     * from the local flag; if checkFavorite has not answered yet, the flag is still false.
     */
    private void toggleFavorite() {
        HttpParams params = new HttpParams();
        params.put("link_id", infoId);
        params.put("link_type", contentType);
        PostRequest postRequest = OkGo.post("http://api.service.example/v1/user/favorites")
                .params(params);
        postRequest.execute(new RetObjCallback<RetObjEntity<String>>() {
            @Override
            public void onSuccess(RetObjEntity<String> result, Call call, Response response) {
                showToast(result.getMsg());
                // The icon is chosen from the old value before the flag flips: true shows star_off
                // and then becomes false.
                ivStart.setImageResource(favorited ? R.mipmap.star_off : R.mipmap.star_on);
                favorited = !favorited;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        });
    }

    /**
     * The content type is appended as a path segment after "/". The response data is a JSON string
     * whose is_fav of 1 means favorited and any other number means not; a parse failure leaves
     * icon and flag as they were and shows a toast.
     */
    private void checkFavorite() {
        HttpParams params = new HttpParams();
        params.put("link_id", infoId);
        String url = "/" + contentType;
        OkGo.get("http://api.service.example/v1/user/is_fav" + url)
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<String>>() {
                    @Override
                    public void onSuccess(RetObjEntity<String> result, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(result.getData());
                            int isFavorite = object.getInt("is_fav");
                            if (isFavorite == 1) {
                                ivStart.setImageResource(R.mipmap.star_on);
                                favorited = true;
                            } else {
                                ivStart.setImageResource(R.mipmap.star_off);
                                favorited = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析出错了");
                        }
                    }

                    @Override
                    public void onAfter(RetObjEntity<String> response, Exception e) {
                        super.onAfter(response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Last share payload whose channel was "all"; it stays null until such an event, and while it
     * is null the share button does nothing.
     */
    ShareEntity shareEntity;

    @Override
    protected void onEvent(Event event) {
        // hybrid_share carries share data; it is saved only when the channel is "all", and the share
        // sheet opens right away.
        if (EventCode.hybrid_share == event.getCode()) {
            // This local shadows the field; the field is assigned only inside the "all" branch.
            ShareEntity shareEntity = (ShareEntity) event.getData();
            if (shareEntity != null) {
                if ("all".equals(shareEntity.getChannel())) {
                    this.shareEntity = shareEntity;
                    ShareData data = shareEntity.getData();
                    ShareUtils.share(context, shareEntity.getChannel(),
                            data.getDesc(), data.getImgUrl(), data.getTitle(), data.getLink(), data.getDesc());
                }
            }
        }
    }

    @Override
    public void initListener() {
        checkFavorite();
    }

    @OnClick({R.id.tv_title_back, R.id.iv_start, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.iv_start:
                toggleFavorite();
                break;
            case R.id.iv_share:
                // Both the saved entity and its data must be present; otherwise the tap is
                // ignored.
                if (shareEntity != null) {
                    if (shareEntity.getData() != null) {
                        ShareData data = shareEntity.getData();
                        ShareUtils.share(context, shareEntity.getChannel(),
                                data.getDesc(), data.getImgUrl(), data.getTitle(), data.getLink(), data.getDesc());
                    }
                }
                break;
        }
    }
}
