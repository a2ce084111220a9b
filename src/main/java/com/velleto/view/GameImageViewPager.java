/*
 * Shows screenshots in an auto-advancing ViewPager with a row of dot indicators underneath.
 * setAdapter builds one dot per image and starts the pager at images.size() * 500, in the middle
 * of a large page range. The dot for any page is that page index modulo the image count.
 * autoScrollTask reposts itself every 5 seconds, advances currentPosition and sends it to
 * pageHandler, which moves the pager. Touching the pager pauses the advance through autoPlay, and
 * onPageSelected keeps currentPosition in step with swipes and enlarges the current dot.
 */
package com.velleto.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.velleto.R;
import com.velleto.adapter.AdverImageAdapter;
import com.velleto.entity.game.ScreenshotEntity;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.widget.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GameImageViewPager extends LinearLayout {
    /**
     * 下方显示的小点的父容器
     */
    private LinearLayout indicatorLayout;
    /**
     * 显示AD 的容器
     */
    private ViewPager viewPager;
    private Context context;
    /**
     * Scratch reference that setAdapter and onPageSelected reuse for whichever dot they are
     * handling.
     */
    private View cursorView;
    /**
     * 存放AD 的图片
     */
    private ArrayList<ScreenshotEntity> images;
    private AdverImageAdapter adapter;
    /**
     * Created without a Looper argument, so it posts autoScrollTask to the thread that built this
     * view.
     */
    private Handler handler = new Handler();
    /**
     * False while a finger is on the pager; autoScrollTask sends no page change while it is false.
     */
    private boolean autoPlay = true;
    /**
     * Page index in the large range, written by autoScrollTask, setAdapter and onPageSelected.
     */
    private int currentPosition = 0;
    /**
     * One dot view per image, in order, so index i matches image i.
     */
    private ArrayList<View> cursorViews = new ArrayList<>();

    public GameImageViewPager(Context context) {
        this(context, null);
    }

    public GameImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        // Starts the 5 second auto-scroll loop at construction, even before any images are set;
        // the task then re-posts itself while the view is attached.
        handler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed before posting, so reattaching never leaves two copies of the loop running,
        // including the one the constructor posted.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while detached; onAttachedToWindow restarts it.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        Context mContext = getContext();
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ad_layout = mInflater.inflate(R.layout.include_game_image, this);
        // inflate with a root returns that root, so this 16:9 size applies to this view itself.
        // For example, a 720 px wide screen gives 720 / 16 * 9 = 405 px high.
        ad_layout.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(mContext),
                (ScreenUtils.getScreenWidth(mContext) / 16) * 9));
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indiactor);
        viewPager = (ViewPager) findViewById(R.id.pager_image);
        setScrollSpeed();
        setupListeners();
    }

    private void setScrollSpeed() {
        try {
            Field mScroller;
            // Replaces ViewPager's private scroller through reflection so that each page change
            // animates over 2000 ms. If the field can't be found or set, the pager keeps its
            // default scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
            scroller.setScrollDuration(2000);
        }
        catch (NoSuchFieldException e) {

        }
        catch (IllegalArgumentException e) {

        }
        catch (IllegalAccessException e) {

        }
    }

    /**
     * 自动播放
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Reposts first, so the loop continues even on ticks that do nothing.
            handler.postDelayed(autoScrollTask, 5000);
            if (autoPlay) {
                if(images != null && images.size() > 0) {
                    // Wraps before the end of the range. With 4 images it counts up to 3999 and
                    // then jumps back to 2000, which is image 0, the same image page 4000 would
                    // show (4000 % 4 = 0).
                    if (currentPosition < 1000 * images.size() - 1) {
                        currentPosition++;
                    } else {
                        currentPosition = images.size() * 500;
                    }
                }
                // The position travels in the message's what field; with no images the message is
                // still sent, but pageHandler ignores it.
                pageHandler.sendEmptyMessage(currentPosition);
            }
        }
    };

    /**
     * Moves the pager only when images is non-empty, so ticks before setAdapter have no effect.
     */
    private final Handler pageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!EmptyUtils.isEmpty(images)) {
                viewPager.setCurrentItem(msg.what);
            }
            super.handleMessage(msg);
        }
    };

    protected void setupListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int currentPos) {
                // Syncs currentPosition with swipes, so the next automatic step continues from the
                // visible page.
                currentPosition = currentPos;
                //根据点击位置除以图片数量余数
                int dotPosition = currentPos % images.size();
                // The selected dot is 8 dp square and the others are 6 dp, each with a 5 dp left
                // margin and a 10 dp bottom margin. For example, with 3 images page 1501 lights
                // dot 1501 % 3 = 1.
                int marginLeft = DensityUtils.dp2px(context, 5);
                int marginBottom = DensityUtils.dp2px(context, 10);

                for (int i = 0; i < cursorViews.size(); i++) {
                    cursorView = cursorViews.get(i);
                    //选择需要改变样式的小点
                    if (dotPosition == i) {
                        //设置小点被选中样式
                        cursorView.setBackgroundResource(R.drawable.bg_selected);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 8));
                        //设置小点在线性布局中的边距
                        params.setMargins(marginLeft, 0, 0, marginBottom);
                        //设置小点的布局参数
                        cursorView.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 6));
                        params.setMargins(marginLeft, 0, 0, marginBottom);
                        cursorView.setLayoutParams(params);
                        //设置小点未被选中样式
                        cursorView.setBackgroundResource(R.drawable.bg_un_selected);
                    }
                }
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Any touch pauses auto-scroll until the finger lifts or the touch is
                        // cancelled.
                        autoPlay = false;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        autoPlay = true;
                        break;
                    default:
                        break;
                }
                // Returns false so the ViewPager still receives the touch and can be swiped.
                return false;
            }
        });
    }

    /**
     * 给ad 设置适配器
     */
    public void setAdapter(ArrayList<ScreenshotEntity> images) {
        // A null or empty list leaves the pager and the dots as they were.
        if (images != null && images.size() > 0) {
            this.images = images;
            indicatorLayout.removeAllViews();
            // A fresh list replaces the old dot references, so the indexes match the new images.
            cursorViews = new ArrayList<>();
            //根据图片的位置来添加相应数量的小圆点
            for (int i = 0; i < images.size(); i++) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Each dot comes from its own inflated layout; the wrapper goes into
                // indicatorLayout, and the inner view is kept for restyling.
                View include_cursor = mInflater.inflate(R.layout.include_av_cursor, null);
                //从布局中获取到小圆点
                cursorView = include_cursor.findViewById(R.id.vi_cursor);
                //往线性布局中添加小圆点
                indicatorLayout.addView(include_cursor);
                //将小圆点添加到数组，以便后期修改属性
                cursorViews.add(cursorView);
            }
            adapter = new AdverImageAdapter(context, images, 0);
            viewPager.setAdapter(adapter);
            // Starts mid-range: with 4 images this is page 2000, image 0, with 2000 pages of room
            // in each direction.
            currentPosition = images.size() * 500;
            viewPager.setCurrentItem(currentPosition);
        }
    }
}
