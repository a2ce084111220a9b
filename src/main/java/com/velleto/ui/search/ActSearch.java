/*
 * Shows a four-tab search screen in which news, video, skin and game result pages share one
 * ViewPager, with a tab strip above it and a text field that holds the query. initView builds the
 * fragments and their titles in matching order and hands the fragments to the pager adapter. It
 * then calls initIndicator, which reads both lists to draw the tabs and binds the strip to the
 * pager. Pressing search on the keyboard posts the query as an event instead of calling the
 * fragments. The index passed to start picks the page shown first.
 */
package com.velleto.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.ViewPagerAdapter;
import com.velleto.entity.TagEntity;
import com.velleto.ui.base.BaseActivity;
import com.velleto.ui.games.GameTagFragment;
import com.velleto.ui.home.RecommendFragment;
import com.velleto.ui.parity.ProductFragment;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.utils.event.EventBusUtil;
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

public class ActSearch extends BaseActivity {
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tv_title)
    EditText tvTitle;
    /**
     * Page to open first, read from the index extra; it stays 0 when the extra is missing.
     */
    private int currentIndex;
    /**
     * Pages and tab labels are parallel lists: entry i of titles labels fragment i, so both must
     * grow together and in the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * 页面跳转
     */
    public static void start(Context context, int index) {
        // index is a pager position (0 news, 1 video, 2 skin, 3 game); initView ignores values
        // above 3.
        Intent intent = new Intent(context, ActSearch.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    public void initView() {
        currentIndex = getIntent().getIntExtra("index", 0);
        // All four pages share the same key and differ only in their search endpoint path.
        TagEntity newsTag = new TagEntity();
        newsTag.setKey("search");
        newsTag.setUrl("/v1/app/search/news");
        RecommendFragment recommendFragment = RecommendFragment.newInstance(newsTag);
        TagEntity videoTag = new TagEntity();
        videoTag.setKey("search");
        videoTag.setUrl("/v1/app/search/video");
        RecommendFragment vRecommendFragment = RecommendFragment.newInstance(videoTag);

        TagEntity skinTag = new TagEntity();
        skinTag.setKey("search");
        skinTag.setUrl("/v1/app/search/skin");
        ProductFragment pFragment = ProductFragment.newInstance(skinTag,"");

        TagEntity gameTag = new TagEntity();
        gameTag.setKey("search");
        gameTag.setUrl("/v1/app/search/game");
        GameTagFragment gFragment = GameTagFragment.newInstance(gameTag);

        fragments.add(recommendFragment);
        fragments.add(vRecommendFragment);
        fragments.add(pFragment);
        fragments.add(gFragment);
        // Titles are added in the same order as the fragments above, because the tab strip looks
        // titles up by page position.
        titles.add("资讯");
        titles.add("视频");
        titles.add("饰品");
        titles.add("游戏");
        miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        viewpager.setOffscreenPageLimit(fragments.size());
        // Must run after both lists are filled, since the navigator adapter reads their sizes and
        // entries.
        initIndicator();
        // Only the upper bound is checked. With four pages an index of 3 selects the game tab,
        // while 5 is skipped and the pager stays on page 0.
        if (fragments.size() - 1 >= currentIndex) {
            viewpager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void initData() {
        // The search runs only on the keyboard's search action. The trimmed text is broadcast as
        // search_key rather than passed to each fragment directly.
        tvTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces are stripped, so a query made only of spaces counts as
                    // empty and shows the prompt instead of being sent.
                    String trim = tvTitle.getText().toString().trim();
                    if (!EmptyUtils.isEmpty(trim)) {
                        EventBusUtil.sendEvent(new Event(EventCode.search_key, trim));
                    } else {
                        showToast("请输入关键字");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the event is posted.
                return false;
            }
        });
    }

    @Override
    public void initListener() {

    }

    private void initIndicator() {
        // The strip is rebuilt from the fragments and titles lists, so it shows one tab per page.
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setRightPadding(UIUtil.dip2px(context, 2));
        commonNavigator.setLeftPadding(UIUtil.dip2px(context, 2));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the fragment list, giving one tab for each page.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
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
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#616161"));
                titleView.setSelectedColor(Color.parseColor("#161719"));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click moves the pager, and the helper bound below keeps the strip
                        // in step when the pager is swiped.
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        // Binding makes page scrolls and selections drive the indicator's highlight.
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        // The back arrow only closes the screen; the typed query is not kept.
        finish();
    }
}
