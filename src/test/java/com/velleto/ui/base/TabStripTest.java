package com.velleto.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.indicatorlibrary.MagicIndicator;
import com.pribero.indicatorlibrary.buildins.CommonNavigator;
import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.ViewPagerHelper;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;
import com.pribero.indicatorlibrary.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The screens' tab strip, wired as they wire it: titles from the adapter, taps move the pager, the strip follows. */
@RunWith(RobolectricTestRunner.class)
public class TabStripTest {
    private static final int NORMAL = Color.parseColor("#616161");
    private static final int SELECTED = Color.parseColor("#161719");

    @Test
    public void titlesSelectPagesAndFollowThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> titles = Arrays.asList("推荐", "新闻", "视频");
        final ViewPager viewpager = new ViewPager(activity);
        viewpager.setAdapter(new PagerAdapter() {
            public int getCount() { return titles.size(); }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        MagicIndicator miIndicator = new MagicIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(miIndicator, 480, 90);
        root.addView(viewpager, 480, 600);
        activity.setContentView(root);

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(true);
        final List<SimplePagerTitleView> views = new ArrayList<>();
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() { return titles.size(); }
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                return indicator;
            }
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView view = new SimplePagerTitleView(context);
                view.setText(titles.get(index));
                view.setNormalColor(NORMAL);
                view.setSelectedColor(SELECTED);
                view.setOnClickListener(v -> viewpager.setCurrentItem(index));
                views.add(view);
                return view;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, viewpager);

        assertEquals(3, views.size());
        assertEquals("新闻", views.get(1).getText().toString());
        assertEquals(SELECTED, views.get(0).getCurrentTextColor());

        views.get(2).performClick();
        assertEquals(2, viewpager.getCurrentItem());
        assertEquals(SELECTED, views.get(2).getCurrentTextColor());
        assertEquals(NORMAL, views.get(0).getCurrentTextColor());

        viewpager.setCurrentItem(1);
        assertEquals(SELECTED, views.get(1).getCurrentTextColor());
        assertEquals(NORMAL, views.get(2).getCurrentTextColor());
    }
}
