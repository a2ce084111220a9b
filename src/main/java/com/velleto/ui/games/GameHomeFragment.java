/*
 * Builds a tabbed page from a tag list fetched from the server. lazyLoad requests the tags; a
 * successful reply switches to the content state and passes the tags to setupTabs, which creates
 * one GameTagFragment and one title per tag and links a title strip to the pager. fragments and
 * titles are read by index by both the pager adapter and the navigator adapter, so they must stay
 * in the same order. A failed request shows the error state and a toast, and the listener given in
 * initData shows loading and requests again.
 */
package com.velleto.ui.games;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.pribero.indicatorlibrary.MagicIndicator;
import com.pribero.indicatorlibrary.buildins.CommonNavigator;
import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.ViewPagerHelper;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;
import com.pribero.indicatorlibrary.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.titles.SimplePagerTitleView;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Games tab. It shows one GameTagFragment tab for each game tag fetched from the server, with a
 * pager indicator above.
 */
public class GameHomeFragment extends BaseFragment {
    /**
     * Filled only by setupTabs; once it is non-empty it blocks any later rebuild, so a second
     * successful reply leaves the existing tabs as they are.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the title for the fragment at the same index; the title view for tab i reads
     * titles.get(i).
     */
    private List<String> titles = new ArrayList<>();
    private MagicIndicator miIndicator;
    private ViewPager viewpager;
    private ImageView ivMsgPoint;

    public static GameHomeFragment newInstance() {
        return new GameHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        miIndicator = (MagicIndicator) findView(R.id.mi_indicator);
        viewpager = (ViewPager) findView(R.id.viewpager);
        ivMsgPoint = (ImageView) findView(R.id.iv_msg_point);
        ((TextView) findView(R.id.tv_title)).setText("游戏");
        findView(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(context, ActMsgType.class);
            }
        });
        findView(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActSearch.start(context, 3);
            }
        });
        initTitleBar();
    }

    @Override
    public void initData() {
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state goes up before the request, so the retry shows progress until
                // onSuccess or onError replaces it.
                setLoadState(LoadLayout.STATE_LOADING);
                loadTags();
            }
        });
    }

    @Override
    public void lazyLoad() {
        loadTags();
    }

    /**
     * The null check covers calls made before initView has found the dot, which would otherwise
     * throw.
     */
    public void setMsgPointVisibility(int visibility) {
        if (ivMsgPoint != null) {
            ivMsgPoint.setVisibility(visibility);
        }
    }

    /**
     * Sends no parameters; both callbacks set a new load state, so the loading state set by a
     * retry is replaced either way.
     */
    private void loadTags() {
        OkGo.get("http://api.service.example/v1/app/tag/2").params(new HttpParams())
                .execute(new RetObjCallback<RetObjEntity<ArrayList<TagEntity>>>() {
                    @Override
                    public void onSuccess(RetObjEntity<ArrayList<TagEntity>> result, Call call, Response response) {
                        setLoadState(LoadLayout.STATE_CONTENT);
                        setupTabs(result.getData());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setLoadState(LoadLayout.STATE_ERROR);
                        showToast(e.getMessage());
                    }
                });
    }

    private void setupTabs(ArrayList<TagEntity> tags) {
        // Skips when the reply has no tags, when initView has not yet found the pager, or when the
        // tabs were already built.
        if (EmptyUtils.isEmpty(tags) || viewpager == null || !fragments.isEmpty()) return;
        for (TagEntity tag : tags) {
            fragments.add(GameTagFragment.newInstance(tag));
            titles.add(tag.getValue());
        }
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps every tag page alive: with five tags the limit is five, so swiping between them
        // does not destroy a GameTagFragment.
        viewpager.setOffscreenPageLimit(fragments.size());
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setScrollPivotX(0.25f);
        // Adjust mode is on for four or fewer tabs and off from five, where the 0.25 scroll pivot
        // set above applies.
        navigator.setAdjustMode(fragments.size() <= 4);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineWidth(UIUtil.dip2px(context, 30.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#1e1e1e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#616161"));
                titleView.setSelectedColor(Color.parseColor("#161719"));
                titleView.setTextSize(14);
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
        // Binding comes last, so that page scrolls and selections in the pager move the indicator
        // line and the title colours.
        ViewPagerHelper.bind(miIndicator, viewpager);
    }
}
