/*
 * Home screen that makes one tab per tag fetched from the server, each tab a RecommendFragment in
 * a ViewPager under a MagicIndicator title strip. lazyLoad and the title bar's right action fetch
 * the tags; on success setupTabs builds the pages and titles once and initIndicator links the
 * strip to the pager. fragments and titles are filled together, so a title's index is its page's
 * index. Every change in the pager's scroll state asks each page to release its video.
 */
package com.velleto.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.velleto.ui.msg.ActMsgType;
import com.velleto.ui.search.ActSearch;
import com.velleto.utils.EmptyUtils;
import com.velleto.widget.LoadLayout;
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

public class HomeFragment extends BaseFragment {
    /**
     * Held by the fragment object rather than the view, so once filled it keeps its pages after a
     * view is rebuilt and setupTabs returns early.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();


    /**
     * newInstance stores the last created instance here.
     */
    private static HomeFragment instance;
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_right)
    ImageView titleRight;
    @Bind(R.id.iv_msg_point)
    ImageView ivMsgPoint;

    /**
     * An empty or null tag list leaves the pager with no adapter, and so does an answer that comes
     * after the view is gone. Once the tabs are set up, calling this again keeps them.
     */
    private void setupTabs(ArrayList<TagEntity> tags) {
        if (EmptyUtils.isEmpty(tags) || viewpager == null || !fragments.isEmpty()) return;
        for (TagEntity tag : tags) {
            fragments.add(RecommendFragment.newInstance(tag));
            titles.add(tag.getValue());
        }
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(vpAdapter);
        // An offscreen limit equal to the tab count keeps every tab's page attached, so a page
        // scrolled out of view is not destroyed.
        viewpager.setOffscreenPageLimit(fragments.size());
        initIndicator();
    }

    public static HomeFragment newInstance() {
        instance = new HomeFragment();
        return instance;
    }

    /**
     * On success the content state is set before setupTabs runs, so an empty tag list still shows
     * content over a pager with no adapter.
     */
    private void loadTags() {
        HttpParams params = new HttpParams();
        OkGo.get("http://api.service.example/v1/app/tag/1").params(params)
                .execute(new RetObjCallback<RetObjEntity<ArrayList<TagEntity>>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    public void handleResponse(RetObjEntity<ArrayList<TagEntity>> returnEntity, Call call, Response response) {
                        setLoadState(LoadLayout.STATE_CONTENT);
                        setupTabs(returnEntity.getData());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setLoadState(LoadLayout.STATE_ERROR);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(RetObjEntity<ArrayList<TagEntity>> result, Call call, Response response) {
                        handleResponse(result, call, response);
                    }
                });
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setScrollPivotX(0.25f);
        // Adjust mode is on for up to four tabs: three tags give true, six give false.
        navigator.setAdjustMode(EmptyUtils.isEmpty(fragments) || fragments.size() <= 4);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 0.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 30.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#1e1e1e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // titles.get(index) is valid because titles grows in step with fragments, which
                // getCount counts.
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#616161"));
                titleView.setSelectedColor(Color.parseColor("#161719"));
                titleView.setTextSize(14);
                // Tapping a title moves the pager, and ViewPagerHelper.bind below moves the strip
                // when the user swipes.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        miIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        tvTitle.setText("发现");
        initTitleBar();
    }

    @Override
    public void initData() {
        // Shows the loading state and refetches; once tabs exist, setupTabs ignores the new
        // result.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadState(LoadLayout.STATE_LOADING);
                loadTags();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on every drag, settle and idle change, so one swipe can ask each page to
                // release its video several times.
                refreshRecommendFragments();
            }
        });
    }

    /**
     * The null check covers calls made after onDestroyView, when unbind has cleared the field.
     */
    public void setMsgPointVisibility(int visibility) {
        if (ivMsgPoint != null) {
            ivMsgPoint.setVisibility(visibility);
        }
    }

    @Override
    public void lazyLoad() {
        loadTags();
    }

    @OnClick({R.id.iv_left, R.id.tv_title, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                ActSearch.start(context,0);
                break;
            case R.id.iv_left:
                openActivity(context, ActMsgType.class);
                break;
            case R.id.tv_title:
                break;
        }
    }

    public void refreshRecommendFragments() {
        // The cast holds because setupTabs is the only code that adds to fragments, and it adds
        // only RecommendFragment instances.
        for (Fragment fragment : fragments) {
            ((RecommendFragment) fragment).releaseVideoIfNeeded();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every @Bind field, which setupTabs and setMsgPointVisibility check for null.
        ButterKnife.unbind(this);
    }

}
