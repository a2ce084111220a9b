/*
 * Binds community feed rows of HomeInfoEntity into two layouts: video rows (view type 1) get a
 * BoxVideoPlayer, and every other type gets the info layout with an image grid. A video's sources
 * come either from the item's own video_url or, when options are present, from a stream list
 * fetched asynchronously and applied only while the holder still shows the same item. Zan state
 * lives on each entity: toggleZan flips it after a server call, toggleZanAt flips it locally by
 * index, and onBindItem repaints the count, icon and colour from it. Tapping the content opens a
 * detail screen chosen by content_type.
 */
package com.velleto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velleto.R;
import com.velleto.net.RetObjCallback;
import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.home.HomeVideoEntity;
import com.velleto.entity.home.OptionsEntity;
import com.velleto.entity.home.options.OptionsStream;
import com.velleto.entity.home.options.RetOptions;
import com.velleto.entity.user.UserEntity;
import com.velleto.ui.ActLogin;
import com.velleto.ui.community.ActCommunityDetail;
import com.velleto.ui.home.ActNewsDetailMain;
import com.velleto.utils.ShareUtils;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.Logger;
import com.velleto.utils.ToastUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.image.ImageUtil;
import com.velleto.videoplayer.video.BoxVideoPlayer;
import com.velleto.videoplayer.video.SampleListener;
import com.velleto.videoplayer.video.SwitchVideoModel;
import com.velleto.widget.FolderTextView;
import com.velleto.widget.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 社区信息列表适配器
 *
 */
public class CommunityListAdapter extends BaseRecyclerAdapter<HomeInfoEntity> {

    /**
     * Usable row width in pixels: screen width minus 10 dp, computed once in the constructor and
     * handed to every CommunityImageAdapter. For example, on a 1080-px screen where 10 dp is 30 px
     * it is 1050.
     */
    private int itemWidth = 0;

    public CommunityListAdapter(Context context) {
        super(context);
        itemWidth = ScreenUtils.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, 10);
    }

    /**
     * Only view type 1 gets the video layout; types 0 and 2, and the -1 that getItemViewType
     * returns for a null item, all share the info layout.
     */
    @Override
    public int getItemLayout(int type) {
        if (type == 1) {
            return R.layout.item_community_video;
        }
        return R.layout.item_community_info;
    }

    /**
     * Sends the zan request for the item's info_id and, only on success, flips is_zan between 0
     * and 1, moves zan_num by one in the same direction and restyles tvZan's icon and text colour.
     * The response body is only logged. On error the entity and the view keep their old state.
     */
    public void toggleZan(final HomeInfoEntity info, final TextView tvZan) {
        OkGo.<RetObjEntity<String>>get("http://api.newsapp.example/v1/news/zan/" + info.getInfo_id()).execute(new RetObjCallback<RetObjEntity<String>>() {
            @Override
            public void onSuccess(RetObjEntity<String> data, Call call, Response response) {
                Logger.debug("===========>" + data.getData());
                if (info.getIs_zan() == 0) {
                    info.setIs_zan(1);
                    info.setZan_num(info.getZan_num() + 1);
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_messages_like_unselected);
                    tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvZan.setTextColor(context.getResources().getColor(R.color.subtitle_color));
                } else {
                    info.setIs_zan(0);
                    info.setZan_num(info.getZan_num() - 1);
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_messages_like_selected);
                    tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvZan.setTextColor(context.getResources().getColor(R.color.red_color));
                }
                // Refreshes every row. The lines above do not touch tvZan's text, so it is this
                // rebind that shows the new zan_num.
                notifyDataSetChanged();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Flips is_zan and moves zan_num by one for the item at index, with no server call, and then
     * rebinds only that row.
     */
    public void toggleZanAt(int index) {
        if (index < 0) {
            return;
        }
        // Rejects an empty list or an index past the end: with 3 items, index 3 makes 3 - 1 < 3
        // true and returns.
        if (EmptyUtils.isEmpty(getItems()) || getItems().size() - 1 < index) {
            return;
        }
        if (getItems().get(index).getIs_zan() == 1) {
            getItems().get(index).setIs_zan(0);
            getItems().get(index).setZan_num(getItems().get(index).getZan_num() - 1);
        } else {
            getItems().get(index).setIs_zan(1);
            getItems().get(index).setZan_num(getItems().get(index).getZan_num() + 1);
        }
        notifyItemChanged(index);
    }

    /**
     * Sets every view and listener of the row from info on each bind, because a reused holder
     * still carries the previous item's state. Common texts come first, then the per-type body
     * (image grid or player), then the zan count, sharing, zan styling and click routing.
     */
    @Override
    protected void onBindItem(BaseViewHolder holder, final HomeInfoEntity info, final int position) {
        holder.setText(R.id.tv_time, info.getShow_time());
        holder.setText(R.id.tv_click, info.getClick());

        // getTop() may be absent. The exception is swallowed so the rest of the row still binds,
        // with the name and avatar cleared.
        try {
            holder.setText(R.id.tv_name, info.getTop().getTitle());
            SimpleDraweeView ivAvatar = holder.getView(R.id.iv_avatar);
            ImageUtil.showImage(info.getTop().getImg(), ivAvatar);
        } catch (Exception e) {
            holder.setText(R.id.tv_name, "");
            ImageUtil.showImage("", holder.getView(R.id.iv_avatar));
            e.printStackTrace();
        }

        final TextView tvZan = holder.getView(R.id.tv_zan);
        FolderTextView tvContent = holder.getView(R.id.tv_content);
        // A transparent highlight stops the clickable span in FolderTextView from showing a
        // coloured background when it is tapped.
        tvContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        final TextView tvShare = holder.getView(R.id.tv_share);

        tvContent.setText(info.getContent());

        // Types 0 ("news") and 2 (any other non-video type) both show the image grid, type 1 sets
        // up the player, and -1 binds no body.
        switch (getItemViewType(position)) {
            case 0:
            case 2:
                // A new image adapter is built on each bind, so the grid never keeps images from
                // the item this holder showed before.
                CommunityImageAdapter adapter = new CommunityImageAdapter(context, itemWidth);
                NoScrollGridView ngvImage = holder.getView(R.id.ngv_image);
                ngvImage.setAdapter(adapter);
                // Exactly one image gets one column. Zero, null, or two or more images get three,
                // so 4 images fill one row of 3 and a second row of 1.
                if (!EmptyUtils.isEmpty(info.getImgs()) && info.getImgs().size() == 1) {
                    ngvImage.setNumColumns(1);
                } else {
                    ngvImage.setNumColumns(3);
                }
                adapter.replaceImages(info.getImgs());
                break;
            case 1:
                HomeVideoEntity entity = info.getVideo();
                if (entity == null || EmptyUtils.isEmpty(entity.getVideo_url())) {
                    // The player is left unset; the zan text, icon and listeners below still bind.
                    break;
                }
                // With options, the sources arrive later through loadVideoOptions. Without them,
                // video_url becomes the only source and the player is set up now, with cloneAble
                // true, while the options path passes false.
                OptionsEntity options = entity.getOptions();
                if (options != null) {
                    loadVideoOptions(options, info, holder, position);
                } else {
                    String videoUrl = info.getVideo().getVideo_url();
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel("标准", videoUrl);
                    List<SwitchVideoModel> list = new ArrayList<SwitchVideoModel>();
                    list.add(switchVideoModel);

                    setupVideoPlayer(true, list, info, holder, position);
                }
                break;
            default:
                break;
        }
        // Written on every bind, this shows zan_num after toggleZan or toggleZanAt has changed it.
        tvZan.setText("" + info.getZan_num());
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first image is shared when the list has any; otherwise the image argument is
                // an empty string. The title fills three of the share call's slots.
                String shareImg = "";
                if (EmptyUtils.isEmpty(info.getImgs())) {
                    shareImg = "";
                } else {
                    shareImg = info.getImgs().get(0);
                }
                ShareUtils.share(context, "all", info.getTitle(), shareImg, info.getTitle(), info.getShare_url(), info.getTitle());
            }
        });

        // is_zan 0 gets the unselected icon and the subtitle colour, and any other value gets the
        // selected icon and red, so a recycled row always takes this item's styling.
        if (info.getIs_zan() == 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_messages_like_unselected);
            tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvZan.setTextColor(context.getResources().getColor(R.color.subtitle_color));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_messages_like_selected);
            tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvZan.setTextColor(context.getResources().getColor(R.color.red_color));
        }

        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserEntity userEntity = UserManager.getInstance().getUser();
                // A missing user or an empty member_id opens ActLogin instead, and no zan request
                // is sent.
                if (userEntity == null || EmptyUtils.isEmpty(userEntity.getMember_id())) {
                    Intent intent = new Intent();
                    intent.setClass(context, ActLogin.class);
                    context.startActivity(intent);
                } else {
                    toggleZan(info, tvZan);
                }
            }
        });

        tvContent.setNeedExpanded(false);
        // The span listener and the plain click listener route the same way: "video" and "sns"
        // open ActCommunityDetail with the row position, and any other type opens
        // ActNewsDetailMain with the detail URL.
        tvContent.setOnClickSpanListener(new FolderTextView.ClickSpanListener() {
            @Override
            public void onClickSpan(boolean isFolded, boolean isExpandable) {
                if ("video".equals(info.getContent_type())) {
                    ActCommunityDetail.start(context, info.getInfo_id(), info.getContent_type(), position);
                } else if ("sns".equals(info.getContent_type())) {
                    ActCommunityDetail.start(context, info.getInfo_id(), info.getContent_type(), position);
                } else {
                    ActNewsDetailMain.start(context, info.getDetail_url(), info.getInfo_id(), info.getContent_type());
                }
            }
        });

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("video".equals(info.getContent_type())) {
                    ActCommunityDetail.start(context, info.getInfo_id(), info.getContent_type(), position);
                } else if ("sns".equals(info.getContent_type())) {
                    ActCommunityDetail.start(context, info.getInfo_id(), info.getContent_type(), position);
                } else {
                    ActNewsDetailMain.start(context, info.getDetail_url(), info.getInfo_id(), info.getContent_type());
                }
            }
        });
    }

    /**
     * Maps content_type to a view type: a null item gives -1, "video" gives 1, "news" gives 0, and
     * anything else, including empty, gives 2. For example, "sns" gives 2 and therefore the image
     * grid.
     */
    @Override
    public int getItemViewType(int position) {
        HomeInfoEntity entity = getItems().get(position);
        if (entity == null) {
            return -1;
        } else if (!EmptyUtils.isEmpty(entity.getContent_type()) && "video".equals(entity.getContent_type())) {
            //视频
            return 1;
        } else if (!EmptyUtils.isEmpty(entity.getContent_type()) && "news".equals(entity.getContent_type())) {
            //图片阅读
            return 0;
        } else {
            //图片
            return 2;
        }
    }

    /**
     * Fetches the stream list using the User-Agent and Referer given by the options. Only mp4hd
     * streams are turned into sources: the first segment's cdn_url when segments exist, otherwise
     * m3u8_url. An answer that comes once the holder shows another item is dropped.
     */
    private void loadVideoOptions(final OptionsEntity optionsEntity, final HomeInfoEntity item, final BaseViewHolder holder, final int position) {
        // No query parameters are added; the request carries only the two headers taken from the
        // options.
        HttpParams params = new HttpParams();

        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", optionsEntity.getUser_Agent());
        headers.put("Referer", optionsEntity.getReferer());
        OkGo.<String>get(optionsEntity.getUrl()).headers(headers).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                if (!isBoundTo(holder, item)) {
                    return;
                }
                try {
                    List<SwitchVideoModel> list = new ArrayList<>();
                    RetOptions ret = JSONObject.parseObject(data, RetOptions.class);
                    // An empty or missing stream list returns without touching the player. A parse
                    // failure, by contrast, sets the player up with no sources.
                    if (ret.getData() == null || EmptyUtils.isEmpty(ret.getData().getStream())) {
                        return;
                    }
                    // Example: streams [flv, mp4hd with segs [a, b], mp4hd without segs] give two
                    // sources in order, a's cdn_url and then the third stream's m3u8_url, all
                    // labelled 标准. With no mp4hd stream, an empty list is still passed to the
                    // player.
                    for (int i = 0; i < ret.getData().getStream().size(); i++) {
                        OptionsStream stream = ret.getData().getStream().get(i);
                        if (!EmptyUtils.isEmpty(stream.getStream_type()) && stream.getStream_type().equals("mp4hd")) {
                            if (!EmptyUtils.isEmpty(stream.getSegs())) {
                                list.add(new SwitchVideoModel("标准", stream.getSegs().get(0).getCdn_url()));
                            } else {
                                list.add(new SwitchVideoModel("标准", stream.getM3u8_url()));
                            }
                        }
                    }
                    setupVideoPlayer(false, list, item, holder, position);
                } catch (Exception e) {
                    ToastUtils.showShort(context, "视频播放失败");
                    setupVideoPlayer(false, null, item, holder, position);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The bound-item check runs after the superclass call, so a failure for a row that
                // now shows another item shows no toast.
                super.onError(call, response, e);
                if (!isBoundTo(holder, item)) {
                    return;
                }
                ToastUtils.showShort(context, "视频播放失败");
                setupVideoPlayer(false, null, item, holder, position);
            }
        });
    }

    /**设置视频播放器**/
    private void setupVideoPlayer(boolean cloneAble, List<SwitchVideoModel> list, final HomeInfoEntity info, final BaseViewHolder holder, int position) {
        // Builds a fresh CENTER_CROP thumbnail from thumb_img and configures the row's
        // BoxVideoPlayer with the given sources. entity is read without a null check; callers
        // reach this only after onBindItem saw a non-null video with a URL.
        HomeVideoEntity entity = info.getVideo();
        SimpleDraweeView thumbView = new SimpleDraweeView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtil.showImage(entity.getThumb_img(), thumbView);
        final BoxVideoPlayer videoPlayer = holder.getView(R.id.v_play);
        videoPlayer.setThumbImageView(thumbView);

        videoPlayer.setIsTouchWiget(false);
        // list is null after a failed option load and may be empty; the title argument is an empty
        // string.
        videoPlayer.setUp(list, cloneAble, "");

        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setLockLand(true);
        // The adapter's tag, together with the row position, marks which list and row this player
        // belongs to for the shared GSYVideoManager.
        videoPlayer.setPlayTag("CommunityListAdapter");
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setPlayPosition(position);
        videoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // Entering fullscreen turns off mute on the shared GSYVideoManager instance.
                GSYVideoManager.instance().setNeedMute(false);
            }

            @Override
            public void onPrepared(String s, Object... objects) {
                super.onPrepared(s, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
            }
        });

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        videoPlayer.getBackButton().setVisibility(View.GONE);

        videoPlayer.setShrinkImageRes(R.drawable.ic_fullscreen_shrink);
        videoPlayer.setEnlargeImageRes(R.drawable.ic_fullscreen_stretch);

        videoPlayer.getFullscreenButton().setImageResource(R.drawable.ic_fullscreen_stretch);
        // Replaces the fullscreen button's listener, so every tap goes through startFullscreen
        // with the player of this row.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFullscreen(videoPlayer);
            }
        });
    }

    /**横屏**/
    private void startFullscreen(StandardGSYVideoPlayer v) {
        //直接横屏
        v.startWindowFullscreen(context, true, true);
    }

}
