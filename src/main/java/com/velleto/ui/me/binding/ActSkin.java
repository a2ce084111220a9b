/*
 * Inventory screen that shows one tab per Steam game saved in UserManager, each tab a SkinFragment
 * for that game's app id. initView builds parallel fragment and title lists, gives the fragments
 * to the pager and then builds the tab strip, whose adapter reads the same lists. ViewPagerHelper
 * ties the strip to the pager. The saved game list, written by ActSteamDetail, is read only in
 * initView.
 */
package com.velleto.ui.me.binding;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.adapter.ViewPagerAdapter;
import com.velleto.entity.GameEntity;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.UserManager;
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

/**
 * 我的库存
 */

public class ActSkin extends BaseActivity{
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * fragments and titles are filled together, so index i of one matches index i of the other;
     * getTitleView depends on that.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(false);
        // Padding is given in dp and converted to pixels for the current density.
        commonNavigator.setRightPadding(UIUtil.dip2px(context, 2.0));
        commonNavigator.setLeftPadding(UIUtil.dip2px(context, 2.0));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With no saved games the count is 0 and the strip shows no tabs.
                if(null == fragments){
                    return 0;
                }
                return fragments.size();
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
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#161719"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        // Called last, so the strip already has its navigator when it is tied to the pager.
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_favorites;
    }

    @Override
    public void initView() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("我的库存");
        // These are the games last saved by ActSteamDetail's load; a null or empty list leaves
        // both lists empty.
        ArrayList<GameEntity> list = UserManager.getInstance().getSteamGameList();
        if(!EmptyUtils.isEmpty(list)){
            for (GameEntity gameEntity : list) {
                SkinFragment fragment = SkinFragment.newInstance(gameEntity.getApp_id());
                fragments.add(fragment);
                titles.add(gameEntity.getZh_name());
            }
        }
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // A limit equal to the page count keeps every game's fragment alive, so switching tabs
        // does not rebuild a list; with 5 games, all 5 stay loaded.
        viewpager.setOffscreenPageLimit(fragments.size());
        // The strip is built after the lists are filled, since its adapter's count and titles come
        // from them.
        initIndicator();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    TitleBar titleBar;
}
