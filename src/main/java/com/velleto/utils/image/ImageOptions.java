package com.velleto.utils.image;

import android.graphics.Bitmap;

import com.b.a.b.a.d;
import com.b.a.b.c_2;
import com.velleto.R;

/**
 * @Description: Configuration for the image options
 */
public class ImageOptions {

    /**
     * Each call builds a new options object; callers may reuse it rather than rebuild.
     */
    public static c_2 defaultOptions() {
        return new c_2.a_2()
                .a(R.color.gray_text_color)
                .b(R.color.orange_price)
                .c(R.color.orange_price)
                .b(true)
                .b(true)
                .c(true)
                .e(true)
                .a(d.EXACTLY)
                .a(Bitmap.Config.RGB_565)//设置图片解码类型
                .e(true)
                .a(true)
                .a();
    }
}
