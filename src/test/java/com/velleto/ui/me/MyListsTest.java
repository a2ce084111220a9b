/*
 * Robolectric tests for the per-user list screens: the four favorites tabs, the ActSteamDetail
 * games list, the ActSkin tabs, and the message type and message list screens. signIn stores a
 * user with a steam_info parsed by fastjson into UserManager, and screens built afterwards use
 * that user's id and token. Switching to user "2" shows that favorites and stored messages follow
 * the user. opened() idles the looper on both sides of a click and then reads which activity
 * started.
 */
package com.velleto.ui.me;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.db.dao.MsgDao;
import com.velleto.entity.msg.MsgEntity;
import com.velleto.entity.msg.MsgTypeEntity;
import com.velleto.entity.user.UserEntity;
import com.velleto.ui.games.ActGameDetail;
import com.velleto.ui.home.ActNewsDetailMain;
import com.velleto.ui.me.binding.ActSkin;
import com.velleto.ui.me.binding.ActSteamDetail;
import com.velleto.ui.me.favorites.ActFavorites;
import com.velleto.ui.me.favorites.NewsFragment;
import com.velleto.ui.msg.ActMsgList;
import com.velleto.ui.msg.ActMsgType;
import com.velleto.ui.parity.ActProductDetail;
import com.velleto.ui.video.ActVideoDetail;
import com.velleto.utils.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    /**
     * The steam_info fields come back in the games header as "steam玩家", "￥98", "1" and "320h". The
     * "￥" and "h" are added by the screen.
     */
    private static void signIn(String id, String token) {
        UserEntity user = new UserEntity();
        user.setMember_id(id);
        user.setToken(token);
        user.setSteam_info(com.alibaba.fastjson.JSON.parseObject("{\"nickname\":\"steam玩家\",\"game_price\":\"98\",\"game_count\":\"1\",\"play_time\":\"320\"}", com.velleto.entity.user.SteamInfo.class));
        UserManager.getInstance().saveUser(user);
    }

    private static RecyclerView list(View page) {
        return ((FamiliarRefreshRecyclerView) page.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    /**
     * Idling before the click lets it through after an earlier one. Idling after runs anything the
     * click posted before the intent is read.
     */
    private static String opened(android.app.Activity activity, View row) {
        ShadowLooper.idleMainLooper();
        row.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void favoritesListEachKindForThisUserAndOpenTheirScreens() throws Exception {
        signIn("1", "token-1");
        ActFavorites favorites = Robolectric.buildActivity(ActFavorites.class).setup().get();
        assertEquals(Arrays.asList("饰品", "资讯", "视频", "游戏"), Host.texts(favorites.findViewById(R.id.mi_indicator)));
        ViewPager pager = (ViewPager) favorites.findViewById(R.id.viewpager);
        // The screens are listed in tab order, so screens[tab] is what the first row of that tab
        // must open.
        String[] screens = {ActProductDetail.class.getName(), ActNewsDetailMain.class.getName(), ActVideoDetail.class.getName(), ActGameDetail.class.getName()};
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            final RecyclerView list = list(pager.getChildAt(tab));
            // Each tab must reach two children before its first row is checked and clicked.
            Backend.await(() -> list.getChildCount() == 2);
            // Only the product tab's row is checked for its two prices.
            if (tab == 0) assertTrue(Host.texts(list.getChildAt(0)).containsAll(Arrays.asList("￥110.00", "￥112.00")));
            assertEquals(screens[tab], opened(favorites, list.getChildAt(0)));
        }

        // Opens n1's detail directly. Its star starts on because n1 is in this user's favorites,
        // and the click must turn it off.
        ActNewsDetailMain news = Robolectric.buildActivity(ActNewsDetailMain.class, new Intent()
                .putExtra("url", "http://cdn.service.example/news/n1.html").putExtra("infoId", "n1").putExtra("content_type", "news")).setup().get();
        final ImageView star = (ImageView) news.findViewById(R.id.iv_start);
        Backend.await(() -> star.getDrawable() != null && shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_on);
        star.performClick();
        Backend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_off);
        // Fragment 1 of the manager is the news tab. Its refresh must then show the empty text
        // with an adapter count of 1, which is the empty item alone.
        NewsFragment newsTab = (NewsFragment) favorites.getSupportFragmentManager().getFragments().get(1);
        newsTab.onPullRefresh();
        final View newsPage = pager.getChildAt(1);
        Backend.await(() -> Host.texts(newsPage).contains("暂无数据，点击刷新"));
        assertEquals(1, list(newsPage).getAdapter().getItemCount());

        // User "2" has no favorite products, so a fresh favorites screen shows the empty text on
        // its first tab.
        signIn("2", "token-2");
        ActFavorites other = Robolectric.buildActivity(ActFavorites.class).setup().get();
        final View products = ((ViewPager) other.findViewById(R.id.viewpager)).getChildAt(0);
        Backend.await(() -> Host.texts(products).contains("暂无数据，点击刷新"));
        assertEquals(1, list(products).getAdapter().getItemCount());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1200dp")
    public void steamGamesAreStoredAndSkinsListedPerGame() throws Exception {
        // The rule's server is swapped for one started from data with limit 1.
        backend.server.stop();
        backend.server = Backend.start(Backend.dataWith("limit", "1"));
        signIn("1", "token-1");
        ActSteamDetail steam = Robolectric.buildActivity(ActSteamDetail.class).setup().get();
        final RecyclerView games = list(steam.getWindow().getDecorView());
        // Child 0 is the account header and child 1 the single game.
        Backend.await(() -> games.getChildCount() == 3);
        assertTrue(Host.texts(games.getChildAt(0)).containsAll(Arrays.asList("steam玩家", "￥98", "1", "320h")));
        assertEquals(Arrays.asList("绝地求生", "8.1", "￥98.00"), Host.texts(games.getChildAt(1)));
        // Loading the games also stores them in UserManager, and ActSkin then builds its tabs from
        // that stored list.
        assertEquals("g1", UserManager.getInstance().getSteamGameList().get(0).getApp_id());
        assertEquals(ActGameDetail.class.getName(), opened(steam, games.getChildAt(1)));
        // The header's tv_to_skin button opens ActSkin. A tap on the rest of the game row opens
        // the game's detail.
        assertEquals(ActSkin.class.getName(), opened(steam, games.getChildAt(0).findViewById(R.id.tv_to_skin)));

        // ActSkin is built with no extras and gets one tab per stored game, here the single game
        // g1.
        ActSkin skins = Robolectric.buildActivity(ActSkin.class).setup().get();
        assertEquals(Arrays.asList("绝地求生"), Host.texts(skins.findViewById(R.id.mi_indicator)));
        final RecyclerView items = list(((ViewPager) skins.findViewById(R.id.viewpager)).getChildAt(0));
        Backend.await(() -> items.getChildCount() == 3);
        assertEquals(Arrays.asList("平底锅", "标签:可交易，可出售"), Host.texts(items.getChildAt(0)));
        assertEquals("匕首", Host.texts(items.getChildAt(1)).get(0));
    }

    @Test
    public void messageTypesOpenTheStoredMessagesOfThisUser() throws Exception {
        signIn("1", "token-1");
        MsgEntity linked = new MsgEntity();
        linked.setMsg_type("system");
        linked.setTitle("版本说明");
        linked.setLink_url("http://cdn.service.example/news/n1.html");
        MsgEntity plain = new MsgEntity();
        plain.setMsg_type("system");
        plain.setTitle("欢迎使用");
        // MsgDao is keyed by member id. User 1 gets a linked and a plain message, and user 2 gets
        // one that must not show.
        new MsgDao(org.robolectric.RuntimeEnvironment.getApplication(), "1").saveAll(new ArrayList<>(Arrays.asList(linked, plain)));
        MsgEntity someoneElses = new MsgEntity();
        someoneElses.setMsg_type("system");
        someoneElses.setTitle("别人的消息");
        new MsgDao(org.robolectric.RuntimeEnvironment.getApplication(), "2").saveAll(new ArrayList<>(Arrays.asList(someoneElses)));

        ActMsgType types = Robolectric.buildActivity(ActMsgType.class).setup().get();
        final RecyclerView typeList = list(types.getWindow().getDecorView());
        Backend.await(() -> typeList.getChildCount() == 2);
        assertEquals(Arrays.asList("系统消息", "来自官方的通知"), Host.texts(typeList.getChildAt(0)));
        ShadowLooper.idleMainLooper();
        typeList.getChildAt(0).performClick();
        Intent open = shadowOf(types).getNextStartedActivity();
        // The type row passes its MsgTypeEntity as a Serializable under "msgTypeEntity", with the
        // key "system".
        assertEquals("system", ((MsgTypeEntity) open.getSerializableExtra("msgTypeEntity")).getKey());

        // The message list is built from that exact intent, so its title comes from the passed
        // type.
        ActMsgList messages = Robolectric.buildActivity(ActMsgList.class, open).setup().get();
        RecyclerView rows = list(messages.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        assertEquals("系统消息", ((android.widget.TextView) messages.findViewById(R.id.tv_title)).getText().toString());
        // Three children: the two messages of user 1 and one more. User 2's message must be
        // absent.
        assertEquals(3, rows.getChildCount());
        assertTrue(Host.texts(rows).containsAll(Arrays.asList("版本说明", "欢迎使用")));
        assertTrue(!Host.texts(rows).contains("别人的消息"));
        // A message with a link_url opens ActNewsDetailMain. One without a link starts nothing.
        assertEquals(ActNewsDetailMain.class.getName(), opened(messages, rows.getChildAt(0)));
        ShadowLooper.idleMainLooper();
        rows.getChildAt(1).performClick();
        assertNull(shadowOf(messages).getNextStartedActivity());

        // With the server stopped, a pull refresh must still end the refreshing state instead of
        // leaving the spinner on.
        backend.server.stop();
        final FamiliarRefreshRecyclerView refresh = (FamiliarRefreshRecyclerView) types.findViewById(R.id.fv_list);
        refresh.setRefreshing(true);
        types.onPullRefresh();
        Backend.await(() -> !refresh.isRefreshing());
    }
}
