/*
 * Builds a bidding home screen whose tabs come from a server tag list. lazyLoad starts loadTags,
 * and its success callback passes the tags to setupTabs. setupTabs fills the parallel fragments
 * and titles lists, gives them to the pager and then calls initIndicator, which draws the tab
 * strip from those same lists and ties it to the pager. The header back icon carries a badge, and
 * header clicks go through onClick.
 */
package com.velleto.ui.bidding;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.ViewPagerAdapter;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.TagEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseFragment;
import com.velleto.ui.home.RecommendFragment;
import com.velleto.ui.msg.ActMsgType;
import com.velleto.utils.EmptyUtils;
import com.velleto.widget.BadgeView;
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

public class BiddingHomeFragment extends BaseFragment {
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.title_right)
    ImageView titleRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    /**
     * fragments and titles are parallel: entry i of each comes from the same tag, and the
     * navigator adapter counts by fragments but reads titles by the same index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private BadgeView badge;


    /**
     * Builds one RecommendFragment and one title per tag, in the order the server returned them. A
     * null or empty list leaves the pager with no adapter and the indicator unset, and so does an
     * answer that comes after the view is gone.
     */
    private void setupTabs(ArrayList<TagEntity> entity) {
        if (EmptyUtils.isEmpty(entity) || viewpager == null) return;
        for (TagEntity tagEntity:entity){
            RecommendFragment recommendFragment = RecommendFragment.newInstance(tagEntity);
            fragments.add(recommendFragment);
            titles.add(tagEntity.getValue());
        }
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab's fragment alive once created; with 4
        // tags the limit is 4, so swiping among them never destroys a page.
        viewpager.setOffscreenPageLimit(fragments.size());
        // initIndicator reads the filled lists and binds to the pager, so it must follow
        // setAdapter.
        initIndicator();
    }

    @Override
    public void initView() {
        tvTitle.setText("竞价");
        // The badge is attached to the back icon.
        badge = new BadgeView(getContext());
        badge.setTargetView(ivLeft);
        badge.setBadgeBackground(12, Color.parseColor("#f60000"));
        badge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        // The count is fixed at 1; nothing in this class updates it from data.
        badge.setBadgeCount(1);
    }

    private void loadTags() {
        // The params object is empty, so the request carries no query parameters.
        HttpParams params = new HttpParams();
        OkGo.get("http://api.app.example/v1/app/tag/1")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<ArrayList<TagEntity>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure only a toast appears; no tabs are built and nothing in this
                        // class retries.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<ArrayList<TagEntity>> arrayListRetObjEntity, Call call, Response response) {
                        // setupTabs does its own null, empty and detached-view checks, so the data
                        // is passed through unchecked.
                        setupTabs(arrayListRetObjEntity.getData());
                    }
                });
    }


    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows fragments, and getTitleView looks up titles by the same index,
                // so the two lists must stay the same length.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line length comes from setLineWidth: 30dp, converted through UIUtil.dip2px
                // with the current context.
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                // The line is 2dp high and drawn in a single dark colour.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#1e1e1e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
                // The title text is the tag's value at this index, in server order.
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.setNormalColor(Color.parseColor("#616161"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#161719"));
                commonPagerTitleView.setTextSize(14);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on a title moves the pager. The bind in initIndicator then moves
                        // the indicator to match.
                        viewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });

        miIndicator.setNavigator(commonNavigator);
        // Links pager scroll and selection events to the indicator, so swipes also move the
        // highlighted title.
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        // Tags are requested here, not in initView, so the request is made only when the base
        // fragment decides to lazy-load.
        loadTags();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick({R.id.iv_left, R.id.tv_title, R.id.title_right})
    public void onClick(View view) {
        // iv_left falls through to title_right, so both open the message screen; tv_title is bound
        // to this method but has no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.title_right:
                openActivity(context,ActMsgType.class);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and that is what makes setupTabs ignore a tag response
        // that arrives after the view is gone.
        ButterKnife.unbind(this);
    }
}
