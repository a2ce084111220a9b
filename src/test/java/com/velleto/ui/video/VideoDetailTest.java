/*
 * Opens the video detail screen for an infoId extra against the Backend rule's served data and
 * checks what it builds from the answer. The first test signs a user in, waits for the player's
 * URL and title, the intro and comment tabs, the favourite star and its toggle, then full screen
 * and the two back presses needed to leave. The second checks that a video's share dialog still
 * shows its title, and that a screen destroyed before its answer arrives leaves its player without
 * a URL.
 */
package com.velleto.ui.video;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.entity.user.UserEntity;
import com.velleto.utils.UserManager;
import com.velleto.videoplayer.video.BoxVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    @Test
    public void theVideoLoadsIntoThePlayerWithIntroCommentsFavoriteAndFullScreen() throws Exception {
        UserEntity user = new UserEntity();
        user.setMember_id("1");
        user.setToken("token-1");
        // A user is saved before the activity is built, so the screen starts signed in; the star
        // checks below rely on that.
        UserManager.getInstance().saveUser(user);
        final ActVideoDetail detail = Robolectric.buildActivity(ActVideoDetail.class, new Intent().putExtra("infoId", "v1")).setup().get();
        final BoxVideoPlayer player = (BoxVideoPlayer) detail.findViewById(R.id.v_play);
        Backend.await(() -> "http://cdn.service.example/v1.mp4".equals(player.getUrl()));
        assertEquals("高光时刻合集", player.getTitleTextView().getText().toString());
        assertEquals(Arrays.asList("简介", "评论"), Host.texts(detail.findViewById(R.id.mi_indicator)));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        assertTrue(Host.texts(pager.getChildAt(0)).containsAll(Arrays.asList("高光时刻合集", "来自官方", "3小时前", "300")));

        final ImageView star = (ImageView) detail.findViewById(R.id.iv_start);
        // The star starts as star_on for this user and video, and a click on its container must
        // turn it to star_off.
        Backend.await(() -> star.getDrawable() != null && shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_on);
        detail.findViewById(R.id.ll_start).performClick();
        Backend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_off);

        player.getFullscreenButton().performClick();
        GSYVideoPlayer full = player.getFullWindowPlayer();
        assertNotNull(full);
        assertEquals("高光时刻合集", ((BoxVideoPlayer) full).getTitleTextView().getText().toString());
        // The first back press only leaves full screen: the full-window player is gone but the
        // activity is not finishing.
        detail.onBackPressed();
        assertNull(player.getFullWindowPlayer());
        assertFalse(detail.isFinishing());
        // Work posted while leaving full screen is run here, before the second back press, which
        // must then finish the activity.
        ShadowLooper.idleMainLooper();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aVideoWithoutItsVideoStillSharesAndLeavingBeforeTheAnswerIsQuiet() throws Exception {
        ActVideoDetail detail = Robolectric.buildActivity(ActVideoDetail.class, new Intent().putExtra("infoId", "v3")).setup().get();
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        Backend.await(() -> Host.texts(pager).contains("直播预告"));
        detail.findViewById(R.id.ll_share).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("直播预告"));

        ActivityController<ActVideoDetail> left;
        // The activity is built and torn down inside a block synchronized on backend.server, so
        // any code locking that same object cannot run until the screen is destroyed.
        synchronized (backend.server) {
            left = Robolectric.buildActivity(ActVideoDetail.class, new Intent().putExtra("infoId", "v1")).setup();
            left.pause().stop().destroy();
        }
        // Backend.settle runs after the lock is released, before the URL is read; an answer
        // applied after destroy would set the URL, and the check expects it still empty.
        Backend.settle();
        assertEquals("", ((BoxVideoPlayer) left.get().findViewById(R.id.v_play)).getUrl());
    }
}
