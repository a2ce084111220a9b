/*
 * Builds the Universal Image Loader display settings: color placeholders while loading and for
 * empty or failed URIs, memory and disk caching, and exact scaling.
 */
package com.velleto.utils.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velleto.R;

/**
 * @Description: Configuration for the image options
 */
public class ImageOptions {

    /**
     * A new options object is built on each call. RGB_565 uses two bytes per pixel, half of
     * ARGB_8888, but it has no alpha.
     */
    public static DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.gray_text_color)
                .showImageForEmptyUri(R.color.orange_price)
                .showImageOnFail(R.color.orange_price)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片解码类型
                .resetViewBeforeLoading(true)
                .build();
    }
}
