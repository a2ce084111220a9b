/*
 * Exercises the community feed, the detail screen and the large-image browser. Answers come from
 * the Backend rule, which serves canned data from stubs/server/data.json. signIn stores user 1
 * with a token before each test, so like, comment and reply requests go out as that user. The
 * helpers reach the RecyclerView inside a refresh list, scroll a position into view before
 * fetching its row, and read the next started screen. Asynchronous results are waited for with
 * Backend.await, which polls a condition.
 */
package com.velleto.ui.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.entity.user.UserEntity;
import com.velleto.ui.img.ActBrowseLargerImage;
import com.velleto.utils.UserManager;
import com.velleto.utils.comment.CommentDialog;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventBusUtil;
import com.velleto.videoplayer.video.BoxVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    @Before
    public void signIn() {
        UserEntity user = new UserEntity();
        user.setMember_id("1");
        user.setNickname("玩家一");
        user.setToken("token-1");
        UserManager.getInstance().saveUser(user);
    }

    /**
     * FamiliarRefreshRecyclerView wraps the RecyclerView that holds the adapter and layout
     * manager.
     */
    private static RecyclerView list(View root) {
        return ((FamiliarRefreshRecyclerView) root.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    /**
     * Idling before the scroll applies pending adapter updates, and idling after it lays out the
     * new position. findViewByPosition returns null for rows that are not laid out.
     */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The first row's like count and icon. */
    private static String zan(RecyclerView list) {
        // Joins the count with the resource id of the left drawable, such as "3 " plus the
        // unselected icon's id, so a single await can compare both.
        TextView zan = (TextView) row(list, 0).findViewById(R.id.tv_zan);
        return zan.getText() + " " + shadowOf(zan.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static String next(android.app.Activity activity, String extra) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The short class name is relative to the package, such as ".ui.img.ActBrowseLargerImage",
        // followed by the value of the named extra.
        return intent.getComponent().getShortClassName() + " " + intent.getExtras().get(extra);
    }

    @Test
    @Config(qualifiers = "w360dp-h240dp")
    public void feedRowsZanAndTakeBackImagesDetailAndVideoReleasedOutOfView() throws Exception {
        CommunityListFragment feed = Host.show(CommunityListFragment.newInstance());
        final RecyclerView list = list(feed.getView());
        Backend.await(() -> list.getAdapter().getItemCount() == 4);

        assertEquals("3 " + R.mipmap.ic_messages_like_unselected, zan(list));
        // The first tap likes (3 becomes 4, with the selected icon) and the second takes the like
        // back. Idling between the taps lets the first answer finish.
        row(list, 0).findViewById(R.id.tv_zan).performClick();
        Backend.await(() -> ("4 " + R.mipmap.ic_messages_like_selected).equals(zan(list)));
        ShadowLooper.idleMainLooper();
        row(list, 0).findViewById(R.id.tv_zan).performClick();
        Backend.await(() -> ("3 " + R.mipmap.ic_messages_like_unselected).equals(zan(list)));
        ((TextView) row(list, 0).findViewById(R.id.tv_zan)).setText("");
        feed.onPullRefresh();
        Backend.await(() -> ("3 " + R.mipmap.ic_messages_like_unselected).equals(zan(list)));

        // Row 1 holds a two-image grid. Its second image loads s2, and a tap opens the browser at
        // index 1.
        GridView images = (GridView) row(list, 1).findViewById(R.id.ngv_image);
        assertEquals(2, images.getAdapter().getCount());
        View image = images.getAdapter().getView(1, null, images).findViewById(R.id.comment_image);
        assertTrue(((SimpleDraweeView) image).getController().toString().contains("https://cdn.service.example/s2.png"));
        image.performClick();
        assertEquals(".ui.img.ActBrowseLargerImage 1", next(feed.getActivity(), "index"));

        View video = row(list, 2);
        video.findViewById(R.id.tv_content).performClick();
        assertEquals(".ui.community.ActCommunityDetail v1", next(feed.getActivity(), "infoId"));
        BoxVideoPlayer player = (BoxVideoPlayer) video.findViewById(R.id.v_play);
        // Starting playback records adapter position 2 in GSYVideoManager. Scrolling to the top
        // and by one pixel fires the scroll callback, which releases the player and resets the
        // position to -1.
        player.startPlayLogic();
        assertEquals(2, GSYVideoManager.instance().getPlayPosition());
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.scrollBy(0, 1);
        assertEquals(-1, GSYVideoManager.instance().getPlayPosition());

        // An event with code 10002 is expected to cut the feed to a single row.
        EventBusUtil.sendEvent(new Event(10002, "没有这样的内容"));
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void videoRowsBindTheirOwnItemWhenAnswersComeLateOrTheVideoIsMissing() throws Exception {
        // Restarts the stub server with the /v1/news order v2, v1, v3, so row 0 is the v2 video.
        backend.server.stop();
        backend.server = Backend.start(Backend.dataWith("lists", "{\"/v1/news\": [\"v2\", \"v1\", \"v3\"]}"));
        CommunityListFragment feed = Host.show(CommunityListFragment.newInstance());
        final RecyclerView list = list(feed.getView());
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        final BoxVideoPlayer player = (BoxVideoPlayer) row(list, 0).findViewById(R.id.v_play);
        // The player URL arrives after the bind, from a later answer.
        Backend.await(() -> "http://cdn.service.example/v2.mp4".equals(player.getUrl()));

        // The same holder is bound to position 0 and then to 1 before answers arrive. After
        // settling it must hold v1's URL, so a late answer for an earlier bind must not overwrite
        // the current one.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, 0));
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        Backend.settle();
        assertEquals("http://cdn.service.example/v1.mp4", player.getUrl());

        // Row 2 (v3) has no video, yet it still shows its like count and opens detail for v3.
        View noVideo = row(list, 2);
        assertEquals("5", ((TextView) noVideo.findViewById(R.id.tv_zan)).getText().toString());
        noVideo.findViewById(R.id.tv_content).performClick();
        assertEquals(".ui.community.ActCommunityDetail v3", next(feed.getActivity(), "infoId"));
        // After a data-set change, tapping the old row's root view starts nothing.
        list.getAdapter().notifyDataSetChanged();
        noVideo.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(feed.getActivity()).getNextStartedActivity());
    }

    @Test
    public void detailShowsTheItemAndNestsCommentsAndReplies() throws Exception {
        // Detail for news item n1: a head row followed by two comments.
        ActCommunityDetail detail = Robolectric.buildActivity(ActCommunityDetail.class, new Intent()
                .putExtra("infoId", "n1").putExtra("content_type", "sns").putExtra("position", 0)).setup().get();
        final RecyclerView list = list(detail.getWindow().getDecorView());
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        final View head = row(list, 0);
        Backend.await(() -> Host.texts(head).contains("新地图与平衡调整上线。"));
        assertTrue(Host.texts(row(list, 1)).containsAll(Arrays.asList("玩家一", "不错的更新")));

        TextView zan = (TextView) head.findViewById(R.id.tv_zan);
        // Liking from the head row raises the count from 3 to 4.
        zan.performClick();
        Backend.await(() -> "4".equals(((TextView) row(list, 0).findViewById(R.id.tv_zan)).getText().toString()));
        ShadowLooper.idleMainLooper();
        head.findViewById(R.id.tv_share).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本更新公告"));
        ShadowDialog.getLatestDialog().dismiss();

        ShadowLooper.idleMainLooper();
        // Sending from the comment dialog adds a new comment at position 1, just below the head,
        // so the list grows to 4.
        head.findViewById(R.id.tv_comment).performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("顶一下");
        dialog.findViewById(R.id.tv_send).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(Host.texts(row(list, 1)).contains("顶一下"));

        // Tapping an existing comment's text points the same dialog at a reply. The reply appears
        // inside that comment's row and not in the new comment above it.
        row(list, 2).findViewById(R.id.tv_text).performClick();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("同意");
        dialog.findViewById(R.id.tv_send).performClick();
        Backend.await(() -> Host.texts(row(list, 2)).contains("玩家一回复 玩家一:同意"));
        assertTrue(!Host.texts(row(list, 1)).contains("玩家一回复 玩家一:同意"));
    }

    @Test
    public void videoDetailShowsTheTextSourceAndPlaysTheItemsVideo() throws Exception {
        // For a video item the head shows the text, the source line and the item's own video URL.
        ActCommunityDetail detail = Robolectric.buildActivity(ActCommunityDetail.class, new Intent()
                .putExtra("infoId", "v1").putExtra("content_type", "video").putExtra("position", 2)).setup().get();
        final View head = row(list(detail.getWindow().getDecorView()), 0);
        Backend.await(() -> Host.texts(head).containsAll(Arrays.asList("十个精彩击杀。", "来自官方")));
        assertEquals("http://cdn.service.example/v1.mp4", ((BoxVideoPlayer) head.findViewById(R.id.v_play)).getUrl());
    }

    @Test
    public void largeImagesPageFromTheGivenIndexAndTheLabelFollows() throws Exception {
        // The index is passed as the string "1". The label is the 1-based index over the total, so
        // it reads "2/3", and paging to 2 gives "3/3".
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://cdn.service.example/s1.png", "http://cdn.service.example/s2.png", "http://cdn.service.example/s3.png"));
        ActBrowseLargerImage browser = Robolectric.buildActivity(ActBrowseLargerImage.class, new Intent()
                .putExtra("title", "").putExtra("index", "1").putStringArrayListExtra("images", urls)).setup().get();
        TextView label = (TextView) browser.findViewById(R.id.topbar_title);
        ViewPager pager = (ViewPager) ((ViewGroup) browser.findViewById(R.id.picture_view)).getChildAt(0);
        assertEquals("2/3", label.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals("3/3", label.getText().toString());
        // The top-right button opens a dialog that holds the current image's URL.
        browser.findViewById(R.id.topbor_right_image).performClick();
        assertTrue(String.join("\n", Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("http://cdn.service.example/s3.png"));
    }
}
