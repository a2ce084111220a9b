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
import com.pribero.indicatorlibrary.buildins.commonnavigator.a.a_2;
import com.pribero.indicatorlibrary.buildins.commonnavigator.a.c;
import com.pribero.indicatorlibrary.buildins.commonnavigator.a.d;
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

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setRightPadding(com.pribero.indicatorlibrary.buildins.b.a(context, 2.0));
        commonNavigator.setLeftPadding(com.pribero.indicatorlibrary.buildins.b.a(context, 2.0));
        commonNavigator.setAdapter(new a_2() {
            @Override
            public int a() {
                if(null == fragments){
                    return 0;
                }
                return fragments.size();
            }

            @Override
            public c a(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(com.pribero.indicatorlibrary.buildins.b.a(context, 0.0));
                indicator.setLineWidth(com.pribero.indicatorlibrary.buildins.b.a(context, 30.0));
                indicator.setLineHeight(com.pribero.indicatorlibrary.buildins.b.a(context, 2.0));
                indicator.setColors(Color.parseColor("#1e1e1e"));
                return indicator;
            }

            @Override
            public d a(Context context, final int index) {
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
        com.pribero.indicatorlibrary.buildins.c.a(miIndicator, viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_favorites;
    }

    @Override
    public void initView() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("我的库存");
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
        viewpager.setOffscreenPageLimit(fragments.size());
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
