/*
 * Covers the games tab pager, the game detail screen and the AdaptiveTextView used for data
 * values, with the Backend rule serving canned answers. The pager's tabs come from the server, and
 * each tab page lists its games, where a tap opens ActGameDetail with the appId. Detail tests
 * check the gallery switching between the video player and a still image, back press leaving
 * fullscreen, and the favorite star following the server.
 */
package com.velleto.ui.games;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.entity.user.UserEntity;
import com.velleto.utils.UserManager;
import com.velleto.videoplayer.video.BoxVideoPlayer;
import com.velleto.widget.AdaptiveTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    @Test
    public void gameTabsListTheTagsGamesAndATapOpensTheGame() throws Exception {
        GameHomeFragment games = Host.show(GameHomeFragment.newInstance());
        final ViewPager pager = (ViewPager) games.getView().findViewById(R.id.viewpager);
        // The adapter is set only after the tags load, so it is checked for null first.
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("热门"), Host.texts(games.getView().findViewById(R.id.mi_indicator)));
        final RecyclerView list = ((FamiliarRefreshRecyclerView) pager.getChildAt(0).findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        Backend.await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        // Row texts in view order: name, score, price and size.
        assertEquals(Arrays.asList("绝地求生", "8.1", "￥98.00", "1.2m"), Host.texts(row));
        // Makes Robolectric fail a start for an activity that cannot be resolved, so the tap below
        // proves ActGameDetail is reachable.
        shadowOf(games.getActivity().getApplication()).checkActivities(true);
        row.performClick();
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(games.getActivity()).getNextStartedActivity();
        assertEquals(ActGameDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra("appId"));
    }

    @Test
    public void gameDetailShowsGalleryDataPriceAndFavorite() throws Exception {
        // A signed-in user, so the detail screen can load and change this user's favorite state.
        UserEntity user = new UserEntity();
        user.setMember_id("1");
        user.setToken("token-1");
        UserManager.getInstance().saveUser(user);
        ActGameDetail detail = Robolectric.buildActivity(ActGameDetail.class, new Intent().putExtra("appId", "g1")).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.tv_name);
        Backend.await(() -> "绝地求生".equals(name.getText().toString()));
        assertEquals("￥98.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        // The data grid shows label and value pairs from the server.
        assertTrue(Host.texts(detail.findViewById(R.id.lv_data)).containsAll(Arrays.asList("在线人数", "1200000", "1", "好评率", "81%", "35")));

        // The g1 gallery starts with a video, so the player shows and the image view is hidden.
        BoxVideoPlayer player = (BoxVideoPlayer) detail.findViewById(R.id.v_play);
        View image = detail.findViewById(R.id.imgView);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, image.getVisibility());
        assertEquals("http://cdn.service.example/g1.mp4", player.getUrl());
        // Back first leaves fullscreen and keeps the activity open.
        player.getFullscreenButton().performClick();
        assertNotNull(player.getFullWindowPlayer());
        detail.onBackPressed();
        assertNull(player.getFullWindowPlayer());
        assertFalse(detail.isFinishing());

        RecyclerView thumbs = (RecyclerView) detail.findViewById(R.id.rv_img);
        ShadowLooper.idleMainLooper();
        // Thumbnail 1 is an image, which hides the player. Thumbnail 0 brings the video back.
        thumbs.getChildAt(1).performClick();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        thumbs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, player.getVisibility());

        final TextView star = (TextView) detail.findViewById(R.id.title_right);
        // The star starts on, as the server reports, and a tap turns it off once the answer
        // arrives.
        Backend.await(() -> star.getCompoundDrawables()[0] != null && shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.star_on);
        star.performClick();
        Backend.await(() -> shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.star_off);
    }

    @Test
    public void aGalleryThatStartsWithAnImageShowsIt() throws Exception {
        // No user is signed in here. The g2 gallery starts with an image, which shows instead of
        // the player.
        ActGameDetail detail = Robolectric.buildActivity(ActGameDetail.class, new Intent().putExtra("appId", "g2")).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.tv_name);
        Backend.await(() -> "星际远征".equals(name.getText().toString()));
        SimpleDraweeView image = (SimpleDraweeView) detail.findViewById(R.id.imgView);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(String.valueOf(image.getController()).contains("http://cdn.service.example/g2-1s.png"));
    }

    @Test
    public void aDataValueShrinksToFitAndNewTextStartsAgainFromItsSize() {
        // Inflated from the item layout, so the view carries its real attributes.
        AdaptiveTextView value = (AdaptiveTextView) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_game_data, null).findViewById(R.id.tv_d_value);
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        value.setText("1200000 1200000 1200000");
        // Fitting three long numbers into 100 by 30 px must shrink the text below 40 px. Setting
        // new text restores the 40 px size it started from.
        value.resizeText(100, 30);
        assertTrue(value.getTextSize() < 40);
        value.setText("1");
        assertEquals(40, value.getTextSize(), 0);
    }
}
