/*
 * Binds home feed rows into two layouts: video items (type 1) get a BoxVideoPlayer, and all others
 * get the info layout with at most one image. A video's sources come either from the item's
 * video_url or, when options exist, from a stream list fetched with headers taken from the options
 * and applied only while the holder still shows the same item. Each bind recomputes sizes and
 * visibility from the item and from itemWidth, which is set once in the constructor.
 */
package com.velleto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.velleto.R;
import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.home.HomeVideoEntity;
import com.velleto.entity.home.OptionsEntity;
import com.velleto.entity.home.options.OptionsStream;
import com.velleto.entity.home.options.RetOptions;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ToastUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.image.ImageUtil;
import com.velleto.videoplayer.video.BoxVideoPlayer;
import com.velleto.videoplayer.video.SampleListener;
import com.velleto.videoplayer.video.SwitchVideoModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页信息列表适配器
 *
 */
public class HomeListAdapter extends BaseRecyclerAdapter<HomeInfoEntity> {

    /**
     * Screen width minus 10 dp, in pixels; the base for the image size in type 0 rows.
     */
    private int itemWidth = 0;

    public HomeListAdapter(Context context) {
        super(context);
        itemWidth = ScreenUtils.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, 10);
    }

    /**
     * Only type 1 uses the video layout; type 0 and the -1 given for a null item use the info
     * layout.
     */
    @Override
    public int getItemLayout(int type) {
        if (type == 1) {
            return R.layout.item_home_video;
        }
        return R.layout.item_home_info;
    }

    /**
     * Time, title and click count are set for both layouts before the type-specific part.
     */
    @Override
    protected void onBindItem(BaseViewHolder holder, HomeInfoEntity item, int position) {
        holder.setText(R.id.tv_time, item.getShow_time());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_click, item.getClick());
        // Type -1 has no case here, so only the common texts are bound for it.
        switch (getItemViewType(position)){
            case 0:
                SimpleDraweeView ivImage = holder.getView(R.id.iv_img);
                View vLine = holder.getView(R.id.v_top_line);
                List<String> imgs = item.getImgs();
                if(!EmptyUtils.isEmpty(imgs)){
                    ivImage.setVisibility(View.VISIBLE);
                    // The image is 4/9 of itemWidth wide and 37/144 of it high, truncated: for
                    // 1050 px that is 466 by 269.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((itemWidth * 4) / 9, (itemWidth * 37) / 144);
                    ivImage.setLayoutParams(layoutParams);
                    ImageUtil.showImage(imgs.get(0), ivImage);
                }else{
                    // With no images the view is hidden, so a reused holder does not keep the
                    // previous row's picture.
                    ivImage.setVisibility(View.GONE);
                }
                // Only the first row shows the top divider; every other row hides it, because
                // holders are reused.
                if(position == 0){
                    vLine.setVisibility(View.VISIBLE);
                }else{
                    vLine.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.setText(R.id.tv_source, "来自" + item.getSource());
                HomeVideoEntity entity = item.getVideo();
                // Without a video or a URL, the player is not set up for this bind.
                if(entity == null || EmptyUtils.isEmpty(entity.getVideo_url())){
                    break;
                }
                OptionsEntity options = entity.getOptions();
                // With options, the sources arrive later through loadVideoOptions. Otherwise
                // video_url is the single source, and the player is set up now with cloneAble
                // true.
                if(options != null){
                    loadVideoOptions(options, item, holder, position);
                }else{
                    String videoUrl = item.getVideo().getVideo_url();
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel("标准", videoUrl);
                    List<SwitchVideoModel> list = new ArrayList<SwitchVideoModel>();
                    list.add(switchVideoModel);

                    setupVideoPlayer(true, list, item, holder, position);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        HomeInfoEntity entity = getItems().get(position);
        if(entity == null){
            return -1;
        }else if(!EmptyUtils.isEmpty(entity.getContent_type()) && "video".equals(entity.getContent_type())){
            //视频
            return 1;
        }else{
            //图片
            return 0;
        }
    }

    /**
     * Fetches streams using the User-Agent and Referer given by the options. For each mp4hd stream
     * it takes the first segment's cdn_url, or m3u8_url when there are no segments. An answer that
     * comes once the holder shows another item is dropped.
     */
    private void loadVideoOptions(final OptionsEntity options, final HomeInfoEntity item, final BaseViewHolder holder, final int position){
        // No query parameters; only the two headers travel with the request.
        HttpParams params = new HttpParams();

        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", options.getUser_Agent());
        headers.put("Referer", options.getReferer());
        OkGo.<String>get(options.getUrl()).headers(headers).params(params).execute(new StringCallback() {

            @Override
            public void onSuccess(String data, Call call, Response response) {
                if(!isBoundTo(holder, item)){
                    return;
                }
                try{
                    List<SwitchVideoModel> list = new ArrayList<>();
                    RetOptions ret = JSONObject.parseObject(data, RetOptions.class);
                    // An empty or missing stream list returns without setting up the player,
                    // whereas a parse failure sets it up with null sources.
                    if(ret.getData() == null || EmptyUtils.isEmpty(ret.getData().getStream())){
                        return;
                    }
                    // Example: streams [flv, mp4hd with segs [a, b], mp4hd without segs] yield a's
                    // cdn_url and then the third stream's m3u8_url, each labelled 标准. With no
                    // mp4hd stream, an empty list is still passed on.
                    for(int i=0; i<ret.getData().getStream().size(); i++){
                        OptionsStream stream = ret.getData().getStream().get(i);
                        if(!EmptyUtils.isEmpty(stream.getStream_type()) && stream.getStream_type().equals("mp4hd")){
                            if(!EmptyUtils.isEmpty(stream.getSegs())){
                                list.add(new SwitchVideoModel("标准", stream.getSegs().get(0).getCdn_url()));
                            }else{
                                list.add(new SwitchVideoModel("标准", stream.getM3u8_url()));
                            }
                        }
                    }
                    setupVideoPlayer(false, list, item, holder, position);
                }catch (Exception e){
                    ToastUtils.showShort(context, "视频播放失败");
                    setupVideoPlayer(false, null, item, holder, position);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The bound-item check follows the superclass call, so an error for a row that now
                // shows another item is dropped without a toast.
                if(!isBoundTo(holder, item)){
                    return;
                }
                ToastUtils.showShort(context, "视频播放失败");
                setupVideoPlayer(false, null, item, holder, position);
            }
        });
    }

    /**设置视频播放器**/
    private void setupVideoPlayer(boolean cloneAble, List<SwitchVideoModel> list, final HomeInfoEntity item, final BaseViewHolder holder, int position){
        // Builds a fresh CENTER_CROP thumbnail from thumb_img and configures the row's
        // BoxVideoPlayer. entity is read without a null check; callers reach this only after
        // onBindItem saw a non-null video with a URL.
        HomeVideoEntity entity = item.getVideo();
        SimpleDraweeView thumbView = new SimpleDraweeView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtil.showImage(entity.getThumb_img(), thumbView);
        final BoxVideoPlayer videoPlayer = holder.getView(R.id.v_play);
        videoPlayer.setThumbImageView(thumbView);

        videoPlayer.setIsTouchWiget(false);
        // list is null after a failed option load and may be empty; cloneAble is true only on the
        // direct-URL path.
        videoPlayer.setUp(list, cloneAble,"");

        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setLockLand(true);
        // The adapter's tag, together with the row position, marks which list and row this player
        // belongs to for the shared GSYVideoManager.
        videoPlayer.setPlayTag("HomeListAdapter");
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
        // with this row's player.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFullscreen(videoPlayer);
            }
        });
    }

    /**横屏**/
    private void startFullscreen(StandardGSYVideoPlayer view){
        //直接横屏
        view.startWindowFullscreen(context, true, true);
    }

}
