/*
 * Pager adapter for full-screen, zoomable viewing of image URLs. URLs are appended through
 * addImages, which refreshes the pager. Each page is a new PhotoView filled by the shared
 * Universal Image Loader instance. A tap on the photo is forwarded to the optional
 * PhotoTapListener, and each page view is its own key and is removed from the container when
 * destroyed.
 */
package com.velleto.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.image.ImageOptions;
import com.velleto.widget.photoview.PhotoView;
import com.velleto.widget.photoview.PhotoViewListener;

import java.util.ArrayList;
import java.util.List;

public class BrowseLargerImageAdapter extends PagerAdapter {
     private List<String> imageUrls = new ArrayList<>();
     /**
      * Taps are ignored while this is null.
      */
     private PhotoTapListener tapListener;
    private int maxWidth;


    public BrowseLargerImageAdapter(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void addImages(List<String> images) {
        // Null or empty input is ignored without a refresh; otherwise URLs are added after the
        // existing ones, so adding the same list twice shows each image twice.
        if (!EmptyUtils.isEmpty(images)) {
            this.imageUrls.addAll(images);
            this.notifyDataSetChanged();
        }
    }

     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());

        // Loads the URL for this page into the PhotoView with the default options; maxWidth is not
        // used.
        ImageLoader.getInstance().displayImage(imageUrls.get(position), photoView, ImageOptions.defaultOptions());

        photoView.setPhotoOnclickListener(new PhotoViewListener() {
            @Override
            public void onPhotoClick() {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so it passes on to other
                // handling.
                return  false;
            }
        });

        // The photo fills the page; the returned photoView is the key that isViewFromObject
        // matches by identity.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Callback for a single tap on the photo of any page.
     */
    public static interface PhotoTapListener {
        public void onTap();
    }

}
