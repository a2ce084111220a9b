/*
 * Plays one video and shows its description and its comments in two tabs below the player. Loading
 * starts in initListener, where the info request for infoId fills homeInfo. On success
 * initViewPager rebuilds the tabs and picks a play source: the video's direct URL, or, when
 * options are present, a second request whose streams supply the URLs. Both paths end in
 * setUpPlayer, which gives the player its sources, thumbnail, rotation helper and callbacks. The
 * destroyed, paused and playerPrepared flags let network callbacks, lifecycle methods and rotation
 * skip their work once the screen is gone, while it is in the background, or before playback has
 * started.
 */
package com.velleto.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.velleto.R;
import com.velleto.adapter.ViewPagerAdapter;
import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.home.OptionsEntity;
import com.velleto.entity.home.options.OptionsStream;
import com.velleto.entity.home.options.RetOptions;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseActivity;
import com.velleto.ui.home.CommentFragment;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.WindowHelper;
import com.velleto.utils.image.ImageUtil;
import com.velleto.utils.statusbar.StatusBarUtil;
import com.velleto.videoplayer.video.BoxVideoPlayer;
import com.velleto.videoplayer.video.SampleListener;
import com.velleto.videoplayer.video.SwitchVideoModel;
import com.velleto.widget.LoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.pribero.indicatorlibrary.MagicIndicator;
import com.pribero.indicatorlibrary.buildins.CommonNavigator;
import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.ViewPagerHelper;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;
import com.pribero.indicatorlibrary.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActVideoDetail extends BaseActivity {
    @Bind(R.id.v_play)
    BoxVideoPlayer detailPlayer;
    @Bind(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Id of the video, read from the infoId extra and appended to the info request path.
     */
    private String infoId = "";
    /**
     * Rotation helper tied to detailPlayer. It is null until the first setUpPlayer, and each later
     * setup releases the old helper's listener and creates a new one.
     */
    protected OrientationUtils orientationUtils;
    /**
     * True between onPause and onResume; it blocks rotation handling while the screen is in the
     * background.
     */
    private boolean paused;
    /**
     * 判断是否播放过视频
     */
    private boolean playerPrepared;
    /**
     * 判断是否destroy
     */
    private boolean destroyed;
    /**
     * Last info received. It is null until the first successful load, and the tab, source and
     * player setup steps all read it.
     */
    private HomeInfoEntity homeInfo;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Play sources handed to the player; the list is cleared on each reload before new entries are
     * added.
     */
    List<SwitchVideoModel> videoModels = new ArrayList<>();
    /**
     * Headers passed to the player's setUp together with the sources.
     */
    private Map<String, String> mapHeaders = new HashMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.act_video_detail;
    }

    public static void start(Context context, String infoId) {
        // FLAG_ACTIVITY_NEW_TASK lets a caller whose context is not an activity start this screen.
        Intent intent = new Intent(context, ActVideoDetail.class);
        intent.putExtra("infoId", infoId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // If the extra is absent this is null, and the request path then ends in the text null.
        infoId = getIntent().getStringExtra("infoId");
        useStatusBar = false;
        WindowHelper.setStatusBarDarkMode(activity, false);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent));
        initTitleBar();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Height is width/16*9 in integer steps: a 1080 px wide screen gives 1080/16 = 67, times 9
        // = 603 px, a little under the exact 607.5. LinearLayout params assume the player sits
        // inside a LinearLayout.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(screenWidth, screenWidth / 16 * 9);
        detailPlayer.setLayoutParams(ll);
    }

    @Override
    public void initData() {
        // The right title-bar action reloads the info; the reload replaces the fragment and title
        // lists.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideoInfo();
            }
        });
        // The player's own back button leaves the screen, and the rotation helper is told of the
        // click first when one exists.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationUtils != null) {
                    orientationUtils.isClick();
                }
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        // The first load starts here, and the right title action repeats it.
        loadVideoInfo();
    }

    /**
     * 加载视频详情信息
     */
    private void loadVideoInfo() {
        HttpParams params = new HttpParams();
        // params is empty, so only the path identifies the video.
        OkGo.get("http://api.appserver.example/v1/info/video/" + infoId)
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<HomeInfoEntity>>() {
                    @Override
                    public void onSuccess(RetObjEntity<HomeInfoEntity> result, Call call, Response response) {
                        // A response that arrives after onDestroy is dropped, so no views of the
                        // finished screen are touched.
                        if (destroyed) {
                            return;
                        }
                        homeInfo = result.getData();
                        if (homeInfo != null) {
                            // Load state 0 is used on success, and 2 on null data or error.
                            setLoadState(LoadLayout.STATE_CONTENT);
                            // initViewPager runs only once homeInfo is known to be non-null, which
                            // every step after it relies on.
                            initViewPager();
                        } else {
                            setLoadState(LoadLayout.STATE_ERROR);
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setLoadState(LoadLayout.STATE_ERROR);
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * 加载视频数据
     */
    private void initViewPager() {
        // Clearing all three lists first makes a reload replace the tabs and sources instead of
        // appending to the old ones.
        fragments.clear();
        titles.clear();
        videoModels.clear();
        fragments.add(VideoDetailFragment.newInstance(homeInfo));
        fragments.add(CommentFragment.newInstance(homeInfo.getInfo_id()));
        titles.add("简介");
        titles.add("评论");
        // A new adapter over the same list is installed on every load.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(fragments.size());
        // The tab strip is rebuilt from the refreshed lists.
        initIndicator();
        // Options take priority. When they are present, the second request fills videoModels and
        // calls setUpPlayer from its callback, so the direct video_url is not used.
        if (homeInfo.getVideo() != null) {
            OptionsEntity options = homeInfo.getVideo().getOptions();
            if (options != null) {
                loadVideoOptions(options);
                return;
            }
            String video_url = homeInfo.getVideo().getVideo_url();
            // Without options the direct URL becomes the only source, and the player is set up at
            // once with true.
            SwitchVideoModel switchVideoModel = new SwitchVideoModel("标准", video_url);
            videoModels.add(switchVideoModel);
            setUpPlayer(true);
        } else {
            // With no video object the tabs still show, but the player gets no source.
            showToast("视频错误");
        }
    }

    /**
     * 加载视频配置
     */
    private void loadVideoOptions(OptionsEntity entity) {
        HttpParams params = new HttpParams();
        HttpHeaders httpHeaders = new HttpHeaders();
        // The options entity supplies the User-Agent and Referer that the stream request sends.
        httpHeaders.put("User-Agent", entity.getUser_Agent());
        httpHeaders.put("Referer", entity.getReferer());

        OkGo.get(entity.getUrl())
                .headers(httpHeaders)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (destroyed) {
                            return;
                        }
                        try {
                            // Any exception thrown while parsing or walking the response,
                            // including one from a null result, ends in the same toast.
                            RetOptions retOptions = JSONObject.parseObject(s, RetOptions.class);
                            if (retOptions.getData() != null && !EmptyUtils.isEmpty(retOptions.getData().getStream())) {
                                // Only streams of type mp4hd add a source, one per stream. For
                                // example, streams [flv, mp4hd with two segs] add one source, the
                                // first seg's cdn_url, while an mp4hd stream with no segs uses its
                                // m3u8_url instead.
                                for (int i = 0; i < retOptions.getData().getStream().size(); i++) {
                                    OptionsStream optionsStream = retOptions.getData().getStream().get(i);
                                    if (!EmptyUtils.isEmpty(optionsStream.getStream_type()) && optionsStream.getStream_type().equals("mp4hd")) {
                                        if (!EmptyUtils.isEmpty(optionsStream.getSegs())) {
                                            SwitchVideoModel switchVideoModel = new SwitchVideoModel("标准", optionsStream.getSegs().get(0).getCdn_url());
                                            videoModels.add(switchVideoModel);
                                        } else {
                                            SwitchVideoModel switchVideoModel = new SwitchVideoModel("标准", optionsStream.getM3u8_url());
                                            videoModels.add(switchVideoModel);
                                        }
                                    }
                                }
                                // Runs even when no stream matched; setUpPlayer then finds the
                                // list empty and shows its own toast.
                                setUpPlayer(false);
                            } else {
                                showToast("视频信息获取失败");
                            }
                        } catch (Exception e) {
                            showToast("视频播放失败");
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request leaves videoModels empty and the player unset.
                        showToast("视频播放失败");
                    }
                });
    }

    /**
     * cacheWithPlay is passed straight to the player's setUp: true for the direct URL, false for
     * the options stream.
     */
    private void setUpPlayer(boolean cacheWithPlay) {
        // The thumbnail is set before the empty-list check, so the cover image still shows when no
        // source was found.
        if (homeInfo.getVideo() != null) {
            ImageView imageView = new SimpleDraweeView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.showImage(homeInfo.getVideo().getThumb_img(), (SimpleDraweeView) imageView);
            detailPlayer.setThumbImageView(imageView);
        }
        // Stops here when there are no sources, leaving the player without setup, rotation helper
        // or callbacks, so playerPrepared stays false.
        if (EmptyUtils.isEmpty(videoModels)) {
            showToast("视频播放地址失败");
            return;
        }

        GSYVideoManager.instance().setVideoType(context, 0);

        Map<String, String> mapHeadData = new HashMap();
        mapHeadData.put("Referer", "http://www.bilibili.com/");
        mapHeadData.put("User-Agent", "Mozilla/6.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.3 (KHTML, like Gecko) Version/8.0 Mobile/12A4345d Safari/600.1.4");

        if (mapHeaders != null) {
            detailPlayer.setUp(videoModels, cacheWithPlay, null, mapHeaders, homeInfo.getTitle());
        } else {
            detailPlayer.setUp(videoModels, cacheWithPlay, null, null, homeInfo.getTitle());
        }

        // The title, back and fullscreen button views are styled before the rotation helper and
        // callbacks are attached.
        initPlayerView();
        //增加旋转
        if (orientationUtils != null) {
            // On a reload the previous helper's listener is released before a new helper replaces
            // it.
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(true);
        //是否可以滑动调整
        detailPlayer.setIsTouchWiget(true);
        //是否旋转
        detailPlayer.setRotateViewAuto(true);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);
        detailPlayer.setSeekRatio(1);
        // The fullscreen button first lets the helper rotate, then opens the full-window player
        // over this activity.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(ActVideoDetail.this, true, true);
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
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                // Setting playerPrepared here is what lets onConfigurationChanged and onDestroy
                // act on the player.
                playerPrepared = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    // Leaving fullscreen returns the helper to portrait.
                    orientationUtils.backToProtVideo();
                }
            }
        });

        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Locking the screen turns rotation off, and unlocking turns it back on.
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    /**
     * Rebuilds the tab strip from fragments and titles after each load, so the two tabs match the
     * new lists. It matches the search screen's strip except for the line mode and the missing
     * side padding.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(ActVideoDetail.this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#1e1e1e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Titles are read by position, so titles must hold an entry for each fragment.
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#616161"));
                titleView.setSelectedColor(Color.parseColor("#161719"));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tab keeps its own index and moves the pager to that page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, viewpager);
    }

    @Override
    public void onBackPressed() {
        // The helper is returned to portrait first. If backFromWindowFull then returns true, back
        // only left fullscreen and the screen stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (playerPrepared && !paused) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    /**
     * Returns the full-window player while one exists, otherwise the inline player, so pause,
     * resume and release act on whichever is showing.
     */
    private GSYVideoPlayer getCurrentPlayer() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the release so that any network callback arriving later returns early.
        destroyed = true;
        // The player is released only if playback was prepared; a player that never started is
        // left alone.
        if (playerPrepared) {
            getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    //初始化播放器标题、返回键与全屏按钮
    private void initPlayerView() {
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
        detailPlayer.getTitleTextView().setMaxLines(1);
        //切换全屏按钮样式
        detailPlayer.setShrinkImageRes(R.drawable.ic_fullscreen_shrink);
        detailPlayer.setEnlargeImageRes(R.drawable.ic_fullscreen_stretch);
        detailPlayer.getFullscreenButton().setImageResource(R.drawable.ic_fullscreen_stretch);

    }


    @Override
    protected void onPause() {
        // The showing player is paused before the base class pauses, and the flag set afterwards
        // blocks rotation handling until onResume.
        getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: the showing player continues and paused is cleared.
        getCurrentPlayer().onVideoResume();
        super.onResume();
        paused = false;
    }
}
