/*
 * Shows a game's screenshots and trailer as a horizontal strip of thumbnails under a 16:9 area.
 * That area holds either an image view or a video player, and only one of them is visible at a
 * time. setAdapter fills the strip and shows the first entry, and tapping a strip item switches
 * the area in the same way. A "movie" entry goes to setupVideoPlayer, which builds a one-entry
 * source list from currentEntity, autoplays it and wires full-screen and orientation handling. Any
 * other type shows its thumbnail in the image view instead. currentEntity is the state shared by
 * the click handler, setAdapter and setupVideoPlayer.
 */
package com.velleto.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.R;
import com.velleto.adapter.GameGalleryAdapter;
import com.velleto.entity.game.ScreenshotEntity;
import com.velleto.ui.games.ActGameDetail;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.ToastUtils;
import com.velleto.utils.image.ImageUtil;
import com.velleto.videoplayer.video.BoxVideoPlayer;
import com.velleto.videoplayer.video.SampleListener;
import com.velleto.videoplayer.video.SwitchVideoModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GameGalleryView extends LinearLayout {
    protected OrientationUtils orientationUtils;
    /**
     * Source list handed to the player; it is rebuilt on each setupVideoPlayer call and holds at
     * most one entry.
     */
    List<SwitchVideoModel> videoModels;

    @Bind(R.id.imgView)
    SimpleDraweeView imgView;
    @Bind(R.id.v_play)
    BoxVideoPlayer detailPlayer;
    @Bind(R.id.rv_img)
    FamiliarRecyclerView rvImg;
    private GameGalleryAdapter adapter;
    private Context context;
    /**
     * Entry chosen for display last, whether by setAdapter or by a tap; setupVideoPlayer reads its
     * thumbnail and URL.
     */
    private ScreenshotEntity currentEntity;

    public GameGalleryView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so the layout is inflated and bound before any public method can
     * run.
     */
    public GameGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoModels = new ArrayList<>();
        this.context = context;
        initView(context);
    }

    /**
     * Hides the title and back button and sets the full-screen icons; setupVideoPlayer calls it
     * right after detailPlayer.setUp.
     */
    private void initPlayerStyle() {
        detailPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        detailPlayer.getBackButton().setVisibility(View.INVISIBLE);
        detailPlayer.getTitleTextView().setMaxLines(1);
        detailPlayer.setShrinkImageRes(R.drawable.ic_fullscreen_shrink);
        detailPlayer.setEnlargeImageRes(R.drawable.ic_fullscreen_stretch);
        detailPlayer.getFullscreenButton().setImageResource(R.drawable.ic_fullscreen_stretch);
    }

    private void initView(Context context) {
        Context mContext = getContext();
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.include_game_gallery, this);
        // The @Bind fields stay null until this line, and everything below depends on them.
        ButterKnife.bind(this, view);
        GSYVideoManager.instance().setVideoType(mContext, 2);
        int width = ScreenUtils.getScreenWidth(mContext);
        // Integer division truncates before the multiply: a 1080 px wide screen gives 1080 / 16 =
        // 67, and 67 * 9 = 603 px high, slightly under the exact 607.5. The image view and the
        // player share this same params object, so both fill one box.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (width / 16) * 9);
        imgView.setLayoutParams(params);
        detailPlayer.setLayoutParams(params);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImg.setLayoutManager(linearLayoutManager);
        adapter = new GameGalleryAdapter(mContext);
        rvImg.setAdapter(adapter);
        rvImg.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // The position indexes the adapter's current items, which setAdapter replaced with
                // the list it was given.
                ScreenshotEntity data = adapter.getItems().get(position);
                if ("movie".equals(data.getType())) {
                    currentEntity = data;
                    detailPlayer.setVisibility(VISIBLE);
                    imgView.setVisibility(GONE);
                    setupVideoPlayer(true);
                } else {
                    detailPlayer.setVisibility(GONE);
                    imgView.setVisibility(VISIBLE);
                    ImageUtil.showImage(data.getThumbnail(), imgView);
                    // Stops any video still playing from an earlier movie selection.
                    GSYVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    private void setupVideoPlayer(boolean isAutoPlay) {
        // Cleared first, so a repeat call replaces the source instead of adding a second one.
        videoModels.clear();
        if (currentEntity != null) {
            // A new cover view is built on every call and given to the player as its thumbnail
            // before setUp.
            SimpleDraweeView thumbView = new SimpleDraweeView(context);
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.showImage(currentEntity.getThumbnail(), thumbView);
            detailPlayer.setThumbImageView(thumbView);
            // The single source pairs a fixed label with the entity's URL.
            SwitchVideoModel switchVideoModel = new SwitchVideoModel("标准", currentEntity.getUrl());
            videoModels.add(switchVideoModel);
        }
        // The list can only be empty here when currentEntity is null; a short toast is shown and
        // the player is left as it was.
        if (EmptyUtils.isEmpty(videoModels)) {
            ToastUtils.showShort(context, "视频播放地址失败");
            return;
        }
        detailPlayer.setUp(videoModels, isAutoPlay, "");
        initPlayerStyle();
        if (orientationUtils != null) {
            // Drops the previous OrientationUtils listener, so repeated movie selections don't
            // leave several of them active.
            orientationUtils.releaseListener();
        }
        // The cast requires this view's context to be an ActGameDetail; hosted anywhere else, this
        // line throws ClassCastException.
        orientationUtils = new OrientationUtils((ActGameDetail) context, detailPlayer);
        orientationUtils.setEnable(true);
        detailPlayer.setIsTouchWiget(true);
        detailPlayer.setRotateViewAuto(true);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);
        detailPlayer.setSeekRatio(1);
        detailPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets orientationUtils handle the rotation before the player switches to its
                // full-screen window.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(context, true, true);
            }
        });
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Turns orientation tracking back on once the video is prepared.
                orientationUtils.setEnable(true);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Locking the player turns automatic rotation off, and unlocking turns it back
                    // on.
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    /**
     * A null or empty list is ignored and the previous content stays. Only the first entry is
     * shown at once: a movie in the player, an image by its thumbnail.
     */
    public void setAdapter(ArrayList<ScreenshotEntity> list) {
        if (list != null && list.size() > 0) {
            adapter.setData(list);
            currentEntity = list.get(0);
            // Same branching as the click handler, except that the image path here does not
            // release playing videos.
            if ("movie".equals(currentEntity.getType())) {
                detailPlayer.setVisibility(VISIBLE);
                imgView.setVisibility(GONE);
                setupVideoPlayer(true);
            } else {
                detailPlayer.setVisibility(GONE);
                imgView.setVisibility(VISIBLE);
                ImageUtil.showImage(currentEntity.getThumbnail(), imgView);
            }
        }
    }
}
