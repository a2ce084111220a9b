/*
 * Shows game screenshots and videos as square thumbnails in one layout, each a fifth of the usable
 * screen width. A video is marked with an overlay icon, and every row reports the same view type.
 */
package com.velleto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velleto.R;
import com.velleto.entity.game.ScreenshotEntity;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.image.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;

/**
 * 游戏截图、视频
 *
 */
public class GameGalleryAdapter extends BaseRecyclerAdapter<ScreenshotEntity> {

    /**
     * Screen width minus 10 dp, in pixels. Each thumbnail side is a fifth of it, e.g. 1050 / 5 =
     * 210 px.
     */
    private int itemWidth = 0;

    public GameGalleryAdapter(Context context) {
        super(context);
        itemWidth = ScreenUtils.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, 10);
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.item_game_gallery;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, ScreenshotEntity item, int position) {
        SimpleDraweeView ivImage = holder.getView(R.id.imgView);
        ImageView ivVideo = holder.getView(R.id.iv_video);

        // Integer division truncates, so a width of 1052 also gives 210-px sides. New params are
        // set on every bind.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth / 5, itemWidth / 5);
        ivImage.setLayoutParams(layoutParams);
        ImageUtil.showImage(item.getThumbnail(), ivImage);
        // Only type "movie" shows the video icon. It is hidden again for every other type, because
        // holders are reused.
        if("movie".equals(item.getType())){
            ivVideo.setVisibility(View.VISIBLE);
        }else{
            ivVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Every row reports type 0, matching the single layout that getItemLayout returns.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
