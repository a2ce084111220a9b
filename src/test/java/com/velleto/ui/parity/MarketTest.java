/*
 * Robolectric tests of the market screens, against the Backend rule's stub data. They cover the
 * ParityHomeFragment tabs, category list and product grid, and the product detail with its price
 * refresh, favorite star and day chart. They also cover LineChartHelper on its own and the
 * BiddingHomeFragment tabs. names() reads tv_name from each grid child that has one, so a footer
 * without it is left out. Product clicks open ActLogin until signIn stores a user in UserManager.
 */
package com.velleto.ui.parity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.entity.parity.ProductHomeEnity;
import com.velleto.entity.user.UserEntity;
import com.velleto.ui.ActLogin;
import com.velleto.ui.bidding.BiddingHomeFragment;
import com.velleto.ui.msg.ActMsgType;
import com.velleto.utils.LineChartHelper;
import com.velleto.utils.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    private static void signIn() {
        UserEntity user = new UserEntity();
        user.setMember_id("1");
        user.setToken("token-1");
        UserManager.getInstance().saveUser(user);
    }

    /**
     * Collects names in child order, so only rows currently laid out are counted.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void marketTabsCategoriesAndGridReloadForTheChosenCategory() throws Exception {
        ParityHomeFragment home = Host.show(ParityHomeFragment.newInstance());
        final ViewPager pager = (ViewPager) home.getView().findViewById(R.id.viewpager);
        // The tabs come from the product config, which is also stored in UserManager. Its first
        // entry has app id "730".
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("CS:GO", "DOTA2"), Host.texts(home.getView().findViewById(R.id.mi_indicator)));
        assertEquals("730", UserManager.getInstance().getProductConfig().get(0).getApp_id());

        View csgo = pager.getChildAt(0);
        final RecyclerView grid = ((FamiliarRefreshRecyclerView) csgo.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        Backend.await(() -> names(grid).size() == 2);
        assertEquals(Arrays.asList("AK-47 | 红线", "AWP | 二西莫夫"), names(grid));
        // The first card shows five prices, checked without regard to their order.
        assertTrue(Host.texts(grid.getChildAt(0)).containsAll(Arrays.asList("￥120.50", "￥110.00", "￥111.00", "￥115.00", "￥112.00")));

        ExpandableListView categories = (ExpandableListView) csgo.findViewById(R.id.e_list_view);
        // Expanding group 2 alone gives the flat list "全部", "步枪", "狙击枪", "AWP". Groups take flat
        // positions 0 to 2 and the expanded child takes 3.
        categories.expandGroup(2);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("全部", "步枪", "狙击枪", "AWP"), Host.texts(categories));
        // Child 0 of group 2 maps to flat position 3, as worked out above. That position is both
        // the view index and the click position.
        int awp = categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
        categories.performItemClick(categories.getChildAt(awp), awp, awp);
        // Choosing AWP reloads the grid with that one product. Clicking flat position 0, "全部",
        // brings both back.
        Backend.await(() -> names(grid).equals(Collections.singletonList("AWP | 二西莫夫")));
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Backend.await(() -> names(grid).size() == 2);

        // Logged out, a product click opens ActLogin. After signIn, the same click opens the
        // detail, with the product under "productHomeEnity".
        grid.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActLogin.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
        signIn();
        grid.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ActProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", ((ProductHomeEnity) detail.getSerializableExtra("productHomeEnity")).getItem_id());
    }

    @Test
    public void productDetailPricesFavoriteRefreshAndDayChart() throws Exception {
        signIn();
        // The intent's product holds a stale price of 100.00, which shows at once. After five
        // seconds of looper time the fetched 120.50 replaces it.
        ProductHomeEnity stale = new ProductHomeEnity();
        stale.setItem_id("p1");
        stale.setName("AK-47 | 红线");
        stale.setSteam_price("100.00");
        ActProductDetail detail = Robolectric.buildActivity(ActProductDetail.class, new Intent().putExtra("productHomeEnity", stale)).setup().get();
        assertEquals("￥100.00", ((TextView) detail.findViewById(R.id.tv_steam_price)).getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        final TextView steam = (TextView) detail.findViewById(R.id.tv_steam_price);
        Backend.await(() -> "￥120.50".equals(steam.getText().toString()));

        final TextView star = (TextView) detail.findViewById(R.id.title_right);
        // p1 is a favorite of user 1, so the star starts on and a click must turn it off.
        Backend.await(() -> star.getCompoundDrawables()[0] != null && shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.star_on);
        star.performClick();
        Backend.await(() -> shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.star_off);

        final LineChart chart = (LineChart) detail.findViewById(R.id.lc_data);
        Backend.await(() -> chart.getData() != null);
        ILineDataSet prices = chart.getData().getDataSetByIndex(0);
        // Five day points. The x labels run from "12-12" at index 0 down to "12-08" at index 4.
        assertEquals(5, prices.getEntryCount());
        assertEquals(1250.5f, prices.getEntryForIndex(0).getY(), 0f);
        assertEquals("12-12", chart.getXAxis().getFormattedLabel(0));
        assertEquals("12-08", chart.getXAxis().getFormattedLabel(4));
        // The left axis shows 0 as an empty label and keeps two decimals. 2500 becomes "2.50k",
        // and 2e9 becomes "2000.00m" because no unit above m is used.
        assertEquals("", chart.getAxisLeft().getFormattedLabel(0));
        assertEquals("120.50", chart.getAxisLeft().getFormattedLabel(120.5f));
        assertEquals("2.50k", chart.getAxisLeft().getFormattedLabel(2500));
        assertEquals("2000.00m", chart.getAxisLeft().getFormattedLabel(2e9f));
    }

    @Test
    public void trendHelperDrawsTheSeriesThenAppendsAfterThem() throws Exception {
        LineChart chart = new LineChart(org.robolectric.RuntimeEnvironment.getApplication(), null);
        LineChartHelper helper = new LineChartHelper(chart);
        // Three x values and one series of three y values, each series with a label and a color.
        // The x axis starts at 0.
        helper.setChartData(Arrays.asList(0f, 1f, 2f), Collections.singletonList(Arrays.asList(10f, 11f, 12f)),
                Collections.singletonList("steam"), Collections.singletonList(0xff0000ff));
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(0f, chart.getXAxis().getAxisMinimum(), 0f);
        helper.appendChartData(Collections.singletonList(0f), Collections.singletonList(Collections.singletonList(13f)),
                Collections.singletonList("steam"), Collections.singletonList(0xff0000ff));
        // The appended value lands at index 3 with x 3. Its x follows the existing entries, not
        // the 0 passed in.
        Entry appended = chart.getData().getDataSetByIndex(0).getEntryForIndex(3);
        assertEquals(3f, appended.getX(), 0f);
        assertEquals(13f, appended.getY(), 0f);

        // Runs calls with mismatched lengths: 2 x values for 3 y values, then 1 x value for 2 y
        // values. They run on a daemon thread, so a hang cannot keep the JVM alive.
        Thread longer = new Thread(() -> {
            helper.setChartData(Arrays.asList(0f, 1f), Collections.singletonList(Arrays.asList(10f, 11f, 12f)),
                    Collections.singletonList("steam"), Collections.singletonList(0xff0000ff));
            helper.appendChartData(Collections.singletonList(0f), Collections.singletonList(Arrays.asList(13f, 14f)),
                    Collections.singletonList("steam"), Collections.singletonList(0xff0000ff));
        });
        longer.setDaemon(true);
        longer.start();
        longer.join(5000);
        // The thread must end within five seconds and leave the series at 3 entries.
        assertFalse(longer.isAlive());
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void biddingHomeShowsTheTagTabsAndOpensMessages() throws Exception {
        // The bidding home gets the same two tag tabs as the home screen, and its iv_left opens
        // the message types.
        BiddingHomeFragment bidding = Host.show(new BiddingHomeFragment());
        final ViewPager pager = (ViewPager) bidding.getView().findViewById(R.id.viewpager);
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("推荐", "视频"), Host.texts(bidding.getView().findViewById(R.id.mi_indicator)));
        bidding.getView().findViewById(R.id.iv_left).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActMsgType.class.getName(), shadowOf(bidding.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // A second instance is removed at once, and the test passes only if Backend.settle then
        // runs the pending work without throwing.
        BiddingHomeFragment left = Host.show(new BiddingHomeFragment());
        left.getFragmentManager().beginTransaction().remove(left).commitNow();
        Backend.settle();
    }
}
