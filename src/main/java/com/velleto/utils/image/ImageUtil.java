/*
 * Loads images into Fresco SimpleDraweeView widgets from URL strings, either as a still image or
 * as an animation that plays once loaded.
 */
package com.velleto.utils.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageUtil {

    /**
     * 加载动画图片
     */
    public static void showAnimatedImage(String url, final SimpleDraweeView draweeView) {
        Uri uri = Uri.parse(url);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build();
        draweeView.setController(controller);

    }

    public static void showImage(String url, final SimpleDraweeView draweeView) {
        try {
            // Prefixing with "" turns a null url into the string "null" instead of passing null
            // on. Any exception from parsing or setting is ignored.
            Uri uri = Uri.parse("" + url);
            draweeView.setImageURI(uri);
        } catch (Exception e) {
        }
    }
}
