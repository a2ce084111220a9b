/*
 * Builds the header of a community detail screen: it inflates the detail layout, fetches one item
 * by id and fills in the author, text and counters, plus either an image grid or a video player.
 * The caller passes a content type to the constructor, and "video" fixes the video layout at
 * construction time. The caller then calls loadHomeInfo, whose success callback runs bindData and
 * stores the item in homeInfo. The header click, share and like handlers read homeInfo afterwards.
 * A video item may need a second request through loadVideoOptions before setupVideoPlayer
 * configures detailPlayer, and likes go through toggleZan.
 */
package com.velleto.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.velleto.R;
import com.velleto.adapter.CommunityImageAdapter;
import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.home.HomeVideoEntity;
import com.velleto.entity.home.OptionsEntity;
import com.velleto.entity.home.options.OptionsStream;
import com.velleto.entity.home.options.RetOptions;
import com.velleto.entity.user.UserEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.ActLogin;
import com.velleto.ui.ActWebView;
import com.velleto.ui.community.ActCommunityDetail;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.ShareUtils;
import com.velleto.utils.ToastUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.utils.event.EventBusUtil;
import com.velleto.utils.image.ImageUtil;
import com.velleto.videoplayer.video.BoxVideoPlayer;
import com.velleto.videoplayer.video.SampleListener;
import com.velleto.videoplayer.video.SwitchVideoModel;
import com.velleto.widget.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description 社区页面的header view
 */
public class CommunityHeadView extends LinearLayout {

    /**
     * These fields are assigned by ButterKnife.bind in initView. They are null before it runs and
     * again after the binder's unbind.
     */
    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
   @Bind(R.id.tv_name)
    TextView tvName;
   @Bind(R.id.tv_time)
    TextView tvTime;
   @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
   @Bind(R.id.tv_content)
    TextView tvContent;
   @Bind(R.id.ngv_image)
    NoScrollGridView ngvImage;
   @Bind(R.id.tv_click)
    TextView tvClick;
   @Bind(R.id.tv_comment)
    TextView tvComment;
   @Bind(R.id.tv_share)
    TextView tvShare;
   @Bind(R.id.tv_zan)
    TextView tvZan;
   @Bind(R.id.tv_source)
    TextView mTvSource;
    @Bind(R.id.v_play)
    BoxVideoPlayer detailPlayer;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    private Context context;
    /**
     * Read only in initView, where "video" reshapes the layout; it is independent of the content
     * type the loaded item reports later.
     */
    private String contentType;  //内容类型
    /**
     * Set once in the constructor; it sizes the video area and sets the width handed to the image
     * adapter.
     */
    private int screenWidth = 0;
    /**
     * Null until the info request succeeds; the header, share and like click handlers check it
     * before using it.
     */
    private HomeInfoEntity homeInfo;
    /**
     * Set true when the player first reports onPrepared and never reset in this class; isPrepared
     * exposes it.
     */
    private boolean prepared;
    private OrientationUtils orientationUtils;
    /**
     * List position sent with the like event; it stays 0 unless setPosition is called.
     */
    private int position;

    public CommunityHeadView(Context context, String contentType) {
        this(context, null, contentType);
    }

    /**
     * The screen width must be read before initView, because the video area is sized from it.
     */
    public CommunityHeadView(Context context, AttributeSet attrs, String contentType) {
        super(context, attrs);
        this.context = context;
        this.contentType = contentType;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children under this
        // LinearLayout, so bind can then find them through headView.
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = inflater.inflate(R.layout.include_community_detail, this);
        ButterKnife.bind(this, headView);
        // For video the player height keeps a 16:9 ratio, but the division happens first in
        // integers: a width of 1080 gives 1080 / 16 = 67, times 9 = 603, instead of 607.5.
        if ("video".equals(contentType)) {
            // 设置详情页的view高度
            LayoutParams detailLayoutParams = new LayoutParams(screenWidth, screenWidth / 16 * 9);
            detailPlayer.setLayoutParams(detailLayoutParams);
            detailPlayer.setVisibility(VISIBLE);
            // The bottom bar takes the full screen width and the image grid is hidden, since a
            // video header shows the player instead.
            LayoutParams params = new LayoutParams(screenWidth, LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            mLlBottom.setLayoutParams(params);
            ngvImage.setVisibility(GONE);
        }

        // A tap on the header opens the detail URL in a web view, but only once an item is bound
        // and its detail URL is not empty.
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeInfo != null && !EmptyUtils.isEmpty(homeInfo.getDetail_url())) {
                    ActWebView.start(CommunityHeadView.this.context, homeInfo.getDetail_url(), "详情");
                }
            }
        });
    }
    /**
     * Fills the views from one loaded item and keeps that item in homeInfo for the click handlers;
     * it runs from the info request's success callback.
     */
    private void bindData(HomeInfoEntity entity) {
        homeInfo = entity;
        tvContent.setText(entity.getContent());
        tvTime.setText(entity.getShow_time());
        tvZan.setText(entity.getZan_num() + "");
        // An is_zan of 0 shows the unselected icon in the subtitle color; any other value shows
        // the selected icon in red, the same states toggleZan sets after a change.
        if (entity.getIs_zan() == 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_messages_like_unselected);
            tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvZan.setTextColor(context.getResources().getColor(R.color.subtitle_color));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_messages_like_selected);
            tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvZan.setTextColor(context.getResources().getColor(R.color.red_color));
        }
        // If getTop() or its fields fail, the exception is printed and the name and avatar keep
        // their previous content, while the rest of the item still binds.
        try {
            tvName.setText(entity.getTop().getTitle());
            ImageUtil.showImage(entity.getTop().getImg(), ivAvatar);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The comment counter is cleared rather than filled from the item.
        tvComment.setText("");
        tvClick.setText(entity.getClick() + "");
        // Only "video" and "sns" items get media; any other type leaves the source label, grid and
        // player untouched.
        switch (entity.getContent_type()) {
            case "video":
                HomeVideoEntity video = entity.getVideo();
                // Without a video URL the method stops here, so neither the source label nor the
                // player is set up.
                if ((video == null) || EmptyUtils.isEmpty(video.getVideo_url())) {
                    return;
                }
                mTvSource.setText("来自" + video.getSource());
                // When options are present, the playable URL comes from a second request and the
                // player is set up later from its callback. Otherwise the single video_url is
                // wrapped as a one-entry list.
                OptionsEntity videoOptions = video.getOptions();
                if (videoOptions != null) {
                    loadVideoOptions(videoOptions, entity);
                } else {
                    String videoUrl = entity.getVideo().getVideo_url();
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel("标准", videoUrl);
                    List<SwitchVideoModel> list = new ArrayList<SwitchVideoModel>();
                    list.add(switchVideoModel);
                    setupVideoPlayer(false, list, entity);
                }
                break;
            case "sns":
                mTvSource.setText("来自" + entity.getSource());
                // The width passed to the adapter is the screen width minus 54 dp of margins; on a
                // 1080 px screen at density 3 that is 1080 - 162 = 918 px.
                CommunityImageAdapter imageAdapter = new CommunityImageAdapter(context, screenWidth - DensityUtils.dp2px(context, (10 + 20 + 20 + 4)));
                ngvImage.setAdapter(imageAdapter);
                // A single image uses one column. No images, or two or more, use three columns;
                // four images, for example, fill one row of three plus one more.
                if (EmptyUtils.isEmpty(entity.getImgs()) || ((entity.getImgs().size() != 1))) {
                    ngvImage.setNumColumns(3);
                } else {
                    ngvImage.setNumColumns(1);
                }
                imageAdapter.replaceImages(entity.getImgs());
                break;
        }
    }

    /**
     * Fetches the real stream list from the options URL, using the User-Agent and Referer it
     * supplies. The player
     * is set up only from the callbacks below.
     */
    private void loadVideoOptions(OptionsEntity videoOptions, final HomeInfoEntity entity) {
        // The request sends the User-Agent and Referer supplied in the options, with an empty
        // parameter set.
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", videoOptions.getUser_Agent());
        headers.put("Referer", videoOptions.getReferer());
        OkGo.get(videoOptions.getUrl()).headers(headers).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    List<SwitchVideoModel> list = new ArrayList<>();
                    RetOptions retOptions = JSONObject.parseObject(s, RetOptions.class);
                    // If the response has no data or no streams, setupVideoPlayer is never called
                    // and the player stays unconfigured.
                    if (retOptions.getData() != null && !EmptyUtils.isEmpty(retOptions.getData().getStream())) {
                        for (int i = 0; i < retOptions.getData().getStream().size(); i++) {
                            OptionsStream optionsStream = retOptions.getData().getStream().get(i);
                            if (!EmptyUtils.isEmpty(optionsStream.getStream_type())) {
                                // Only mp4hd streams are kept. Each one contributes its first
                                // segment's CDN URL, or its m3u8 URL when it has no segments, all
                                // under the same label.
                                if (optionsStream.getStream_type().equals("mp4hd")) {
                                    SwitchVideoModel switchVideoModel;
                                    if (!EmptyUtils.isEmpty(optionsStream.getSegs())) {
                                        switchVideoModel = new SwitchVideoModel("标准", optionsStream.getSegs().get(0).getCdn_url());
                                    } else {
                                        switchVideoModel = new SwitchVideoModel("标准", optionsStream.getM3u8_url());
                                    }
                                    list.add(switchVideoModel);
                                }
                            }
                        }
                        // When no stream is mp4hd, the player receives an empty list.
                        setupVideoPlayer(false, list, entity);
                    }
                } catch (Exception e) {
                    // Any parse failure lands here, including a null parsed object, and the player
                    // is set up with a null source list.
                    ToastUtils.showShort(context, "视频播放失败");
                    setupVideoPlayer(false, null, entity);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(context, "视频播放失败");
                // A failed request shows the same message and also sets up the player with no
                // sources.
                setupVideoPlayer(false, null, entity);
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });
    }

    /**
     * 全屏幕按键处理
     */

    private void startFullscreen( StandardGSYVideoPlayer videoPlayer) {
        videoPlayer.startWindowFullscreen(context, true, true);
    }
    /**
     * Configures detailPlayer with the given sources, a cover image taken from the item's
     * thumbnail, and orientation handling. Each call creates a fresh OrientationUtils and replaces
     * the one the getter returns.
     */
    private void setupVideoPlayer(boolean resolve, List<SwitchVideoModel> videoModelList, final HomeInfoEntity entity) {
        HomeVideoEntity video = entity.getVideo();
        //增加封面
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtil.showImage(video.getThumb_img(), imageView);
        // The context must be an ActCommunityDetail here, or the cast throws.
        orientationUtils = new OrientationUtils(((ActCommunityDetail) context), detailPlayer);
        orientationUtils.setEnable(true);
        detailPlayer.setThumbImageView(imageView);
        detailPlayer.setIsTouchWiget(false);
        // Every caller in this class passes false for resolve, and the title is empty.
        detailPlayer.setUp(videoModelList, resolve, "");
        detailPlayer.setRotateViewAuto(true);
        detailPlayer.setLockLand(true);
        detailPlayer.setPlayTag("CommunityHeadView");
        detailPlayer.setShowFullAnimation(true);
        detailPlayer.setNeedLockFull(true);

        // The listener set further down replaces this one, so a tap on the fullscreen button goes
        // to startFullscreen without calling resolveByClick.
        detailPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(context, true, true);
            }
        });

        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                prepared = true;
            }
            @Override
            public void onEnterFullscreen(String s, Object... objects) {
                super.onEnterFullscreen(s, objects);
                // Entering fullscreen unmutes playback through the shared GSYVideoManager
                // instance.
                GSYVideoManager.instance().setNeedMute(false);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        detailPlayer.setShrinkImageRes(R.drawable.ic_fullscreen_shrink);
         detailPlayer.setEnlargeImageRes(R.drawable.ic_fullscreen_stretch);
        detailPlayer.getFullscreenButton().setImageResource(R.drawable.ic_fullscreen_stretch);
        // This is the fullscreen handler that stays in effect; it delegates to startFullscreen.
        detailPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startFullscreen(detailPlayer);
            }
        });
    }

    /**
     * 获取主页详情
     */
    public void loadHomeInfo(String infoId) {
        // bindData runs only on success. Errors are left to the base callback, and the header
        // stays empty with homeInfo null.
        OkGo.get("http://api.community.example/v1/info/show/" + infoId).execute(new RetObjCallback<RetObjEntity<HomeInfoEntity>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(RetObjEntity<HomeInfoEntity> data, Call call, Response response) {
                // The item inside the response envelope goes straight to bindData, which reads it
                // at once.
                bindData(data.getData());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * The server toggles the like. On success the local state flips to match. It assumes homeInfo
     * is non-null, which is true when this is called from onClick.
     */
    public void toggleZan(String infoId) {
        // The same request both likes and unlikes; the server decides the new state, and the
        // response body is not read.
        OkGo.get("http://api.community.example/v1/news/zan/" + infoId)
                .execute(new RetObjCallback<RetObjEntity<String>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(RetObjEntity<String> data, Call call, Response response) {
                        // The local flip mirrors the server. From 0 the state becomes 1 and the
                        // count goes up by one, for example 12 to 13; from any other value it
                        // becomes 0 and the count drops by one.
                        if (homeInfo.getIs_zan() == 0) {
                            homeInfo.setIs_zan(1);
                            homeInfo.setZan_num(homeInfo.getZan_num() + 1);
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_messages_like_selected);
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvZan.setTextColor(context.getResources().getColor(R.color.red_color));
                        } else {
                            homeInfo.setIs_zan(0);
                            homeInfo.setZan_num(homeInfo.getZan_num() - 1);
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_messages_like_unselected);
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvZan.setTextColor(context.getResources().getColor(R.color.subtitle_color));
                        }
                        tvZan.setText(homeInfo.getZan_num() + "");
                        // zan_event carries the list position so other screens can update
                        // their like state.
                        EventBusUtil.sendEvent(new Event<Integer>(EventCode.zan_event, position));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * The getters hand the owner the player and orientation helper this view configured;
     * orientationUtils stays null until setupVideoPlayer has run.
     */
    public BoxVideoPlayer getDetailPlayer() {
        return detailPlayer;
    }

    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }


    /**
     * The comment, share and like views share this handler, which tells them apart by id; the
     * binder routes all three through debouncing listeners.
     */
    @OnClick({R.id.tv_comment, R.id.tv_share, R.id.tv_zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // comment_event asks the host to open the comment input. This view does nothing
                // else with it.
                EventBusUtil.sendEvent(new Event<String>(EventCode.comment_event));
                break;
            case R.id.tv_share:
                // Sharing does nothing before an item is loaded. The cover is the item's first
                // image, or an empty string when it has none, and the title is passed in three
                // argument positions.
                if (homeInfo != null) {
                    String cover="";
                    if(EmptyUtils.isEmpty(homeInfo.getImgs())) {
                        cover="";
                    }else{
                        cover=homeInfo.getImgs().get(0);
                    }
                    ShareUtils.share(context, "all", homeInfo.getTitle(), cover, homeInfo.getTitle(), homeInfo.getShare_url(), homeInfo.getTitle());
                }
                break;
            case R.id.tv_zan:
                // Liking needs a logged-in user with a member id. Otherwise the login screen opens
                // and no request is sent.
                UserEntity entity= UserManager.getInstance().getUser();
               if(entity==null || EmptyUtils.isEmpty(entity.getMember_id())) {
                   Intent intent = new Intent();
                   intent.setClass(context, ActLogin.class);
                   context.startActivity(intent);
                   return;
               }
                if (homeInfo != null) {
                    toggleZan(homeInfo.getInfo_id());
                }
                break;
        }
    }

    /**
     * Call this before a like succeeds, or the like event carries the default position 0.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
