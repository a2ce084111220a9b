/*
 * Shows a screen of four tabbed pages of favorites. initView builds a fragment list and a parallel
 * title list and hands the fragments to a ViewPager. initIndicator then builds a tab strip whose
 * title views and underline come on demand from an anonymous navigator adapter. Tapping a title
 * pages the ViewPager, and ViewPagerHelper.bind feeds pager movement back to the indicator so the
 * two stay in step. The two lists are the shared state: position i in one must describe position i
 * in the other.
 */
package com.velleto.ui.me.favorites;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.adapter.ViewPagerAdapter;
import com.velleto.ui.base.BaseActivity;
import com.velleto.view.TitleBar;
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

public class ActFavorites extends BaseActivity {
    /**
     * Created and given its title in initView; unlike the two fields below, it is not bound from
     * the layout.
     */
    TitleBar titleBar;
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Page order here fixes tab order; titles must be filled in the same order and be at least as
     * long, since getTitleView indexes titles with each page index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_favorites;
    }


    @Override
    public void initView() {
        // initView dereferences miIndicator and viewpager, so they must already have been bound
        // from the layout when it runs.
        titleBar = new TitleBar(activity);
        titleBar.setTitle("我的收藏");
        NewsFragment newsFragment = NewsFragment.newInstance();
        VideoFragment videoFragment = VideoFragment.newInstance();
        GameFragment gameFragment = GameFragment.newInstance();
        ProductFragment productFragment = ProductFragment.newInstance();
        // Products go first, so the first tab and the page shown at start are the product
        // favorites, labelled by the first title added below.
        fragments.add(productFragment);
        fragments.add(newsFragment);
        fragments.add(videoFragment);
        fragments.add(gameFragment);
        titles.add("饰品");
        titles.add("资讯");
        titles.add("视频");
        titles.add("游戏");
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        //  设置适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // With four pages this limit reaches every other page, so the pager keeps all four
        // fragments alive instead of tearing down pages more than one away.
        viewpager.setOffscreenPageLimit(fragments.size());
        // Runs after the adapter is set, so the indicator is bound to a pager that already has its
        // pages.
        initIndicator();
    }

    /**
     * 设置指示器
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setScrollPivotX(0.25f);
        // 是否自动调整title宽度
        commonNavigator.setAdjustMode(true);
        // 右边距
        commonNavigator.setRightPadding(UIUtil.dip2px(context, 2));
        // 左边距
        commonNavigator.setLeftPadding(UIUtil.dip2px(context, 2));
        // 设置Adapter
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the fragment list, so a page added without a matching
                // title makes titles.get fail in getTitleView.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // One underline indicator serves the whole strip; its width and height are
                // converted from dp, 30 by 2.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#1e1e1e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#161719"));
                simplePagerTitleView.setTextSize(14);
                // index is captured per title view, so each tap moves the pager to that title's
                // own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;

            }
        });
        // The navigator must be attached before bind links the indicator to the pager's scroll and
        // page-change events.
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, viewpager);
    }


    /**
     * Left empty: the activity loads nothing itself, and the page fragments shown here fetch their
     * own lists.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }


}
