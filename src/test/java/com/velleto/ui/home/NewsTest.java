/*
 * Robolectric tests for the home screen's tag tabs, its recommend and home-tab lists, and the rows
 * those lists show, all run against the stub data that the Backend rule serves. The
 * package-visible static helpers do four things: lay a list out at a fixed size, count its rows
 * without the footer, read a row's text and name the activity a click started. pagesByLastId takes
 * one list through every page, past its last page and through a pull refresh. It runs for two
 * fragment kinds on a server started from data whose limit is 1.
 */
package com.velleto.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.entity.TagEntity;
import com.velleto.ui.msg.ActMsgType;
import com.velleto.ui.search.ActSearch;
import com.velleto.ui.video.ActVideoDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Each test gets the rule's stub data. A test that needs other data stops the rule's server
     * and puts one started from Backend.dataWith in its place.
     */
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    /**
     * At a width of 480 pixels, a height of 2400 leaves room for every row of the short stub
     * lists. findViewByPosition only finds rows that have been laid out.
     */
    static RecyclerView list(View root) {
        return list(root, 2400);
    }

    /** The list of a list screen, laid out at the given height. */
    static RecyclerView list(View root, int height) {
        RecyclerView list = ((FamiliarRefreshRecyclerView) root.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        // Measures and lays out by hand with EXACTLY specs, so the children exist now and do not
        // wait for a layout pass to run on its own.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /** The rows the list shows, less its load-more footer. */
    static int rows(View root) {
        // An adapter count of 3 gives 2 rows. An adapter holding only the footer gives 0.
        return list(root).getAdapter().getItemCount() - 1;
    }

    /**
     * The id must name a TextView inside the row, or the cast or getText throws.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen the activity opened last; idles first so that debounced clicks work again. */
    static String next(android.app.Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is read
        // once. If nothing was started, getComponent is called on null and throws.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsOneRecommendTabPerTagAndItsTitleButtonsOpenTheirScreens() throws Exception {
        // The pager only gets its adapter once the tags have loaded, so the wait checks for a
        // non-null adapter before it counts two pages.
        HomeFragment home = Host.show(HomeFragment.newInstance());
        final ViewPager pager = (ViewPager) home.getView().findViewById(R.id.viewpager);
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Tab titles are read from the indicator and must come in the same order as the tags in
        // the stub data.
        assertEquals(java.util.Arrays.asList("推荐", "视频"), Host.texts(home.getView().findViewById(R.id.mi_indicator)));

        // Each click must start its screen. next() idles between the clicks so the second one is
        // not swallowed.
        home.getView().findViewById(R.id.title_right).performClick();
        assertEquals(ActSearch.class.getName(), next(home.getActivity()));
        home.getView().findViewById(R.id.iv_left).performClick();
        assertEquals(ActMsgType.class.getName(), next(home.getActivity()));
        // Sets the message dot's visibility directly, with no backend call.
        home.setMsgPointVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.iv_msg_point).getVisibility());

        // Shows a second home and removes it at once, then lets pending work run with
        // Backend.settle. The test passes only if that work does not throw once the fragment is
        // gone.
        HomeFragment left = Host.show(HomeFragment.newInstance());
        left.getFragmentManager().beginTransaction().remove(left).commitNow();
        Backend.settle();
    }

    /**
     * The tag carries its key, the title shown on its tab, and the list path that the fragment
     * loads.
     */
    private static TagEntity recommendTag() {
        TagEntity tag = new TagEntity();
        tag.setKey("recommend");
        tag.setValue("推荐");
        tag.setUrl("/v1/list/recommend");
        return tag;
    }

    /** The list of one home tab, for the recommend tag. */
    private static HomeListFragment homeList() {
        // The fragment is built with its no-argument constructor, so the tag reaches it only
        // through its arguments, under the key "tag".
        HomeListFragment homeList = new HomeListFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("tag", recommendTag());
        homeList.setArguments(args);
        return homeList;
    }

    private static RecyclerView shownList(View root) {
        return ((FamiliarRefreshRecyclerView) root.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    /**
     * Pages of one row on a screen one row high: the first page replaces, a scroll to the end appends the next,
     * the last page stops load-more.
     */
    private static void pagesByLastId(android.support.v4.app.Fragment fragment, Runnable pullRefresh) throws Exception {
        final RecyclerView list = shownList(fragment.getView());
        // A count of 2 is the first page's single row plus the footer.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Each pass scrolls to the last position, the footer, to load the next page. The first
        // pass takes the count from 2 to 3, the second from 3 to 4, so three pages of one row are
        // loaded.
        for (int rows = 2; rows <= 3; rows++) {
            final int expected = rows + 1;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Backend.await(() -> list.getAdapter().getItemCount() == expected);
        }
        // Scrolls to the top and back to the end once more. If the count is still 4 and the end
        // text shows, the third page stopped load-more.
        list.scrollToPosition(0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(true, Host.texts(fragment.getView()).contains("没有更多了"));
        // Position 2 is the row that arrived with the third and last page.
        assertEquals("高光时刻合集", text(list.getLayoutManager().findViewByPosition(2), R.id.tv_title));

        // The refresh comes in as a Runnable so both fragment kinds share these checks. The count
        // must drop back to 2, which shows a refresh replaces the list instead of appending to it.
        pullRefresh.run();
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // After the refresh, the first page's row is at the top again.
        assertEquals("新版本更新公告", text(list.getLayoutManager().findViewByPosition(0), R.id.tv_title));
    }

    /**
     * A 90dp-high screen fits one row, as pagesByLastId needs. Otherwise the end of the list could
     * already be on screen and load-more would trigger without the scroll.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h90dp")
    public void recommendAndHomeListPageByLastId() throws Exception {
        // This second server is started from data with limit 1 and stopped at the end of the test.
        server.BackendServer onePerPage = Backend.start(Backend.dataWith("limit", "1"));
        final RecommendFragment recommend = Host.show(RecommendFragment.newInstance(recommendTag()));
        pagesByLastId(recommend, recommend::onPullRefresh);

        final HomeListFragment shown = Host.show(homeList());
        // The home tab list goes through the same paging checks as the recommend fragment.
        pagesByLastId(shown, shown::onPullRefresh);
        onePerPage.stop();
    }

    @Test
    public void aRecycledVideoRowKeepsItsNewItemsVideoAndATapDuringAnUpdateIsDropped() throws Exception {
        // Swaps the rule's server for one whose recommend list holds v2 then v1, so the two rows
        // point at different videos.
        backend.server.stop();
        backend.server = Backend.start(Backend.dataWith("lists", "{\"/v1/list/recommend\": [\"v2\", \"v1\"]}"));
        final View root = Host.show(homeList()).getView();
        Backend.await(() -> rows(root) == 2);
        RecyclerView list = list(root);
        View row = list.getLayoutManager().findViewByPosition(0);
        final com.velleto.videoplayer.video.BoxVideoPlayer player = (com.velleto.videoplayer.video.BoxVideoPlayer) row.findViewById(R.id.v_play);
        // The first row's player first gets v2's URL from the item at position 0.
        Backend.await(() -> "http://cdn.service.example/v2.mp4".equals(player.getUrl()));

        // Binding the same holder to position 0 and then 1 acts as recycling the row. After
        // settling, the player must hold v1's URL, so work started for the earlier binding must
        // not overwrite the later one.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 0);
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        Backend.settle();
        assertEquals("http://cdn.service.example/v1.mp4", player.getUrl());

        // The click comes right after notifyDataSetChanged, before any new layout. The test passes
        // as long as the click does not throw.
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
    }

    @Test
    public void aTapOpensTheDetailScreenForTheRowsKind() throws Exception {
        RecommendFragment recommend = Host.show(RecommendFragment.newInstance(recommendTag()));
        final View root = recommend.getView();
        // The recommend stub list yields three rows.
        Backend.await(() -> rows(root) == 3);
        // A news row shows its title, its relative time and a count, in that order.
        assertEquals(java.util.Arrays.asList("新版本更新公告", "1小时前", "120"), Host.texts(list(root).getLayoutManager().findViewByPosition(0)));
        View videoRow = list(root).getLayoutManager().findViewByPosition(2);
        // The row at position 2 is a video row, which the class of its v_play view shows.
        assertEquals(com.velleto.videoplayer.video.BoxVideoPlayer.class, videoRow.findViewById(R.id.v_play).getClass());
        assertEquals("来自官方", text(videoRow, R.id.tv_source));

        list(root).getLayoutManager().findViewByPosition(0).performClick();
        // The news row's intent carries the article URL under "url". The video row's intent
        // carries the id "v1" under "infoId" as a Serializable.
        Intent news = shadowOf(recommend.getActivity()).getNextStartedActivity();
        assertEquals(ActNewsDetailMain.class.getName(), news.getComponent().getClassName());
        assertEquals("http://cdn.service.example/news/n1.html", news.getStringExtra("url"));
        videoRow.performClick();
        Intent video = shadowOf(recommend.getActivity()).getNextStartedActivity();
        assertEquals(ActVideoDetail.class.getName(), video.getComponent().getClassName());
        assertEquals("v1", video.getSerializableExtra("infoId"));
    }
}
