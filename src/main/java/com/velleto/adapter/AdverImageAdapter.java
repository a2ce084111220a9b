/*
 * Pager adapter that shows a list of screenshot thumbnails as full-width 16:9 pages, repeating the
 * list so the pager can keep scrolling through copies of it. getCount reports a thousand times the
 * list size. instantiateItem maps any page index back onto the list with a modulo, inflates the
 * item layout, sizes both the page and its image to the screen width, and loads the thumbnail.
 * Each page view is its own key object, so isViewFromObject compares by identity and destroyItem
 * removes that same view from the ViewPager.
 */
package com.velleto.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velleto.R;
import com.velleto.entity.game.ScreenshotEntity;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.image.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AdverImageAdapter extends PagerAdapter {
    private List<ScreenshotEntity> screenshots;
    private LayoutInflater inflater;
    private int screenWidth;
    private Context context;
    private int initialPosition = 0;

    public AdverImageAdapter(Context context, List<ScreenshotEntity> screenshots, int initialPosition) {
        this.screenshots = screenshots;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.initialPosition = initialPosition;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        if(screenshots == null) {
            return 1000;
        } else {
            // The list is repeated a thousand times: with 3 screenshots the pager reports 3000
            // pages, and page 2999 maps back to 2999 % 3 = 2, the last screenshot.
            return 1000 * screenshots.size();
        }

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (container != null) {
            try {
                // Wraps the pager index onto the list; for example, with 2 screenshots, page 1537
                // shows index 1537 % 2 = 1.
                ScreenshotEntity screenshot = screenshots.get(position % screenshots.size());
                View view = inflater.inflate(R.layout.item_adver_image, null);

                // The height uses integer division before the multiply: a 1080 px wide screen
                // gives 1080 / 16 = 67, times 9 = 603 px rather than 607.5.
                view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth / 16 * 9));
                SimpleDraweeView imgView = (SimpleDraweeView) view.findViewById(R.id.imgView);
                // The cast expects the image's parent in item_adver_image to be a RelativeLayout;
                // any other parent throws ClassCastException, which lands in the catch below.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                params.width = screenWidth;
                params.height = screenWidth / 16 * 9;
                imgView.setLayoutParams(params);

                imgView.setOnClickListener(createClickListener(screenshot));

                ImageUtil.showImage(screenshot.getThumbnail(), imgView);

                ((ViewPager) container).addView(view, 0, new ViewGroup.LayoutParams(screenWidth, screenWidth / 16 * 9));
                // The inflated view is returned as the page key, and isViewFromObject and
                // destroyItem both rely on that identity.
                return view;
            } catch (Exception e) {

            }
        }
        // Reached when the container is null or a step above threw; the container itself is then
        // handed back as the key.
        return container;
    }

    private View.OnClickListener createClickListener(final ScreenshotEntity screenshot) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
