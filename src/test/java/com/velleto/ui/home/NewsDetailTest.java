/*
 * Opens ActNewsDetailMain for news item n1 as user 1 before each test. One test checks that the
 * favorite star follows server answers and shows toasts, and that both a page share link and the
 * share button open the share sheet. The other posts a comment and a reply on the second tab,
 * checks that empty text is refused, and checks the relative time labels. Server answers come from
 * the Backend rule's canned data.
 */
package com.velleto.ui.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.entity.user.UserEntity;
import com.velleto.utils.UserManager;
import com.velleto.utils.comment.CommentDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");
    /**
     * Rebuilt by openNewsAsUserOne before every test.
     */
    private ActNewsDetailMain detail;

    @Before
    public void openNewsAsUserOne() {
        UserEntity user = new UserEntity();
        user.setMember_id("1");
        user.setNickname("玩家一");
        user.setToken("token-1");
        UserManager.getInstance().saveUser(user);
        android.content.Intent intent = new android.content.Intent()
                .putExtra("url", "http://cdn.service.example/news/n1.html").putExtra("infoId", "n1").putExtra("content_type", "news");
        detail = Robolectric.buildActivity(ActNewsDetailMain.class, intent).setup().get();
    }

    /**
     * Gives the resource id the drawable came from, so it can be compared with R.mipmap ids.
     */
    static int star(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favoriteFollowsTheServerAndThePageSharesThroughTheSheet() throws Exception {
        final ImageView star = (ImageView) detail.findViewById(R.id.iv_start);
        // The star starts on, as the server reports. A tap unfavorites with a toast, and a second
        // tap favorites again. Idling between the taps lets the first answer finish.
        Backend.await(() -> star.getDrawable() != null && star(star) == R.mipmap.star_on);
        star.performClick();
        Backend.await(() -> star(star) == R.mipmap.star_off);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        star.performClick();
        Backend.await(() -> star(star) == R.mipmap.star_on);

        WebView web = (WebView) detail.findViewById(R.id.web_webview);
        assertEquals("http://cdn.service.example/news/n1.html", shadowOf(web).getLastLoadedUrl());
        String share = "{\"channel\":\"more\",\"data\":{\"title\":\"新版本更新公告\",\"desc\":\"新地图上线\",\"imgUrl\":\"\",\"link\":\"http://cdn.service.example/news/n1.html\"}}";
        // A dwjhybrid share link from the page opens the same share sheet, which shows the item's
        // title.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "dwjhybrid://share?param=" + URLEncoder.encode(share, "UTF-8"));
        ShadowLooper.idleMainLooper();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本更新公告"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // The toolbar share button opens a sheet as well.
        detail.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentsAndRepliesArePostedAndShownAndEmptyTextIsRefused() throws Exception {
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The comments list sits on the second page of the pager, which is selected above.
        final RecyclerView list = ((FamiliarRefreshRecyclerView) detail.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        assertTrue(Host.texts(list.getLayoutManager().findViewByPosition(0)).containsAll(Arrays.asList("玩家一", "不错的更新")));

        detail.findViewById(R.id.ll_comment_bottom).performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // Sending with an empty field shows a toast and posts nothing.
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("请说点什么吧", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("第一条评论");
        dialog.findViewById(R.id.tv_send).performClick();
        // The new comment is listed first, at position 0.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();
        assertEquals("第一条评论", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_text)).getText().toString());

        View older = list.getLayoutManager().findViewByPosition(1);
        older.findViewById(R.id.tv_text).performClick();
        // Tapping an older comment turns the dialog into a reply, shown by its hint.
        assertEquals("回复 玩家一", ((EditText) dialog.findViewById(R.id.et_comment)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("同意");
        dialog.findViewById(R.id.tv_send).performClick();
        final View[] row = new View[1];
        // Each poll idles and fetches the row again, because rebinding can replace the view at
        // that position.
        Backend.await(() -> {
            ShadowLooper.idleMainLooper();
            row[0] = list.getLayoutManager().findViewByPosition(1);
            return Host.texts(row[0]).contains("玩家一回复 玩家一:同意");
        });
        // The new comment reads "刚刚". formatRelativeTime takes seconds, so a time 3 × 86400 =
        // 259200 s before now reads "3天前".
        assertEquals("刚刚", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("3天前", com.velleto.utils.DateUtils.formatRelativeTime(System.currentTimeMillis() / 1000 - 3 * 86400));
    }
}
