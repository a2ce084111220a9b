/*
 * Reads the game id from the launching intent, then sends two separate requests: one fills the
 * name, price, description, data list and gallery, and the other sets the favorite star. Tapping
 * the title bar's right action posts a favorite toggle and, on success, flips the star from the
 * local flag. The activity also passes pause, resume, back and destroy on to the video player
 * library, so gallery videos stop with the screen and back first leaves full screen.
 */
package com.velleto.ui.games;

import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.velleto.R;
import com.velleto.adapter.GameDataAdapter;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.game.GameDetailEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseActivity;
import com.velleto.view.GameGalleryView;
import com.velleto.view.TitleBar;
import com.velleto.widget.NoScrollListView;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One game, loaded by the "appId" its caller puts in the bundle: the gallery of screenshots and
 * videos, name, price, description, the data rows, and the favorite star in the title bar.
 */
public class ActGameDetail extends BaseActivity {
    private TitleBar titleBar;
    private GameGalleryView galleryView;
    private GameDataAdapter dataAdapter;
    private String appId;
    /**
     * Mirrors the star shown in the title bar; only showFavorite changes it.
     */
    private boolean isFavorite;

    @Override
    public int getLayoutId() {
        return R.layout.act_game_detail;
    }

    @Override
    public void initView() {
        appId = getIntent().getStringExtra("appId");
        titleBar = new TitleBar(activity);
        titleBar.setTitle("详情");
        galleryView = (GameGalleryView) findViewById(R.id.gallery_view);
        dataAdapter = new GameDataAdapter(context);
        ((NoScrollListView) findViewById(R.id.lv_data)).setAdapter(dataAdapter);
    }

    @Override
    public void initData() {
        // The action has empty text and gets its star icon later from showFavorite; titleBar must
        // already exist, so initView has to run first.
        titleBar.setRightAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
    }

    @Override
    public void initListener() {
        // The two requests go out back to back and can finish in any order; each one updates only
        // its own views.
        loadGame();
        loadFavoriteState();
    }

    private void loadGame() {
        OkGo.get("http://api.service.example/v1/game/show/" + appId)
                .execute(new RetObjCallback<RetObjEntity<GameDetailEntity>>() {
                    @Override
                    public void onSuccess(RetObjEntity<GameDetailEntity> result, Call call, Response response) {
                        GameDetailEntity game = result.getData();
                        ((TextView) findViewById(R.id.tv_name)).setText(game.getZh_name());
                        ((TextView) findViewById(R.id.tv_price)).setText(game.getPrice() == null ? "" : "￥" + game.getPrice().getCurrent());
                        ((TextView) findViewById(R.id.tv_desc)).setText(game.getGame_desc());
                        dataAdapter.setItems(game.getGame_data());
                        galleryView.setAdapter(game.getScreenshots());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }
                });
    }

    private void loadFavoriteState() {
        HttpParams params = new HttpParams();
        params.put("link_id", appId);
        OkGo.get("http://api.service.example/v1/user/is_fav/game").params(params)
                .execute(new RetObjCallback<RetObjEntity<String>>() {
                    @Override
                    public void onSuccess(RetObjEntity<String> data, Call call, Response response) {
                        try {
                            // data is a JSON object string: is_fav equal to 1 shows the filled
                            // star and any other number the empty one, while malformed JSON shows
                            // a parse-error toast and leaves the star as it was.
                            showFavorite(new JSONObject(data.getData()).getInt("is_fav") == 1);
                        } catch (JSONException e) {
                            showToast("数据解析出错了");
                        }
                    }
                });
    }

    private void toggleFavorite() {
        HttpParams params = new HttpParams();
        params.put("link_id", appId);
        // Sends the same link_id as the favorite check, with link_type set to game.
        params.put("link_type", "game");
        OkGo.post("http://api.service.example/v1/user/favorites").params(params)
                .execute(new RetObjCallback<RetObjEntity<String>>() {
                    @Override
                    public void onSuccess(RetObjEntity<String> data, Call call, Response response) {
                        showToast(data.getMsg());
                        // The star flips from the local flag rather than a fresh check with the
                        // server, so this depends on isFavorite matching the server's state.
                        showFavorite(!isFavorite);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }
                });
    }

    private void showFavorite(boolean favorite) {
        isFavorite = favorite;
        titleBar.setRightIcon(getResources().getDrawable(favorite ? R.mipmap.star_on : R.mipmap.star_off));
    }

    @Override
    public void onBackPressed() {
        // When a player is in full-screen window mode, back closes that mode and the activity
        // stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video manager along with the activity; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player after the superclass teardown, once the activity is gone.
        GSYVideoPlayer.releaseAllVideos();
    }
}
