/*
 * Grid adapter for a post's image URLs. replaceImages swaps the whole list and refreshes. getView
 * inflates or recycles a cell through the ImageHolder kept in the view tag, then sizes the cell,
 * loads its URL and opens the full-screen browser on tap. A single image gets a cell of the full
 * given width at half that height, while two or more images get square cells sized to fit three
 * per row.
 */
package com.velleto.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.velleto.R;
import com.velleto.ui.img.ActBrowseLargerImage;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.image.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommunityImageAdapter extends BaseAdapter {

    private ArrayList<String> imageUrls = new ArrayList<>();
    private int screenWidth;
    private Context context;

    public CommunityImageAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    /**
     * Clears first, so a null or empty list leaves the adapter empty; a refresh is sent either
     * way.
     */
    public void replaceImages(List<String> imageUrls) {
        this.imageUrls.clear();
        if(!EmptyUtils.isEmpty(imageUrls)) {
            this.imageUrls.addAll(imageUrls);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; an out-of-range position on a non-empty list still
        // throws from ArrayList.get.
        if (imageUrls != null && imageUrls.size() > 0) {
            return imageUrls.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Shared across getView calls; each call reassigns it to the holder of the cell being bound.
     */
    private ImageHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_image, null);
            holder = new ImageHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.comment_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        FrameLayout.LayoutParams params;
        if(imageUrls.size() == 1) {
            params = new FrameLayout.LayoutParams(screenWidth, screenWidth / 2);
        } else {
            // Removes 20 dp for spacing and splits the rest in three: at 1080 px width, if 20 dp
            // converts to 60 px, each cell is (1080 - 60) / 3 = 340 px square.
            int dimension = (screenWidth - DensityUtils.dp2px(context, 20.0F)) / 3;
            params = new FrameLayout.LayoutParams(dimension, dimension);
        }
        holder.image.setLayoutParams(params);
        holder.image.setTag(imageUrls.get(position));
        if (holder.image.getTag() != null && holder.image.getTag().equals(imageUrls.get(position))) {
            // The URL is shown as given; a null URL throws on endsWith.
            String url = imageUrls.get(position);
            if (url.endsWith(".gif")) {
                ImageUtil.showAnimatedImage(url, holder.image);
            } else {
                ImageUtil.showAnimatedImage(url, holder.image);
            }

        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen browser with an empty first argument, the tapped position
                // as a string and the whole URL list; because position is final, each cell's
                // listener keeps its own index.
                ActBrowseLargerImage.start(context, "", position + "", imageUrls);
            }
        });
        Log.e("======", imageUrls.get(position));
        return convertView;
    }

    /**
     * Cached child lookup stored in the cell's tag, so recycled cells skip findViewById.
     */
    public class ImageHolder {
        SimpleDraweeView image;
    }

}
