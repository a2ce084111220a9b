// Stand-in for the GSYVideoPlayer library (a video renderer, not served here): only the members the app calls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.Map;

/** The player's controls: cover, title, back, start, full-screen and (full window only) lock buttons. */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private final FrameLayout thumbContainer;
    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private int shrinkImageRes = android.R.drawable.ic_menu_revert;
    private int enlargeImageRes = android.R.drawable.ic_menu_crop;
    private boolean needLockFull;
    private boolean locked;
    private LockClickListener lockClickListener;
    /**
     * These five flags are stored but read nowhere in this stub. The library uses them for touch
     * gestures, automatic rotation, keeping full screen in landscape, the full-screen animation
     * and drag-seek speed.
     */
    private boolean touchWiget;
    private boolean rotateViewAuto;
    private boolean lockLand;
    private boolean showFullAnimation;
    private float seekRatio = 1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        backButton = button(android.R.drawable.ic_media_previous, Gravity.TOP | Gravity.LEFT);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        fullscreenButton = button(enlargeImageRes, Gravity.BOTTOM | Gravity.RIGHT);
        lockButton = button(android.R.drawable.ic_lock_idle_lock, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        lockButton.setVisibility(GONE);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else {
                    startPlayLogic();
                }
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallPlayer != null) {
                    backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking here only flips the flag and tells the listener. In the library, a
                // locked player also hides its controls and ignores touches.
                locked = !locked;
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });
    }

    private ImageView button(int image, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(image);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, Object... objects) {
        super.setUp(url, cacheWithPlay, cachePath, headers, objects);
        titleView.setText(this.objects.length > 0 && this.objects[0] != null ? this.objects[0].toString() : "");
        return true;
    }

    @Override
    protected void copyFrom(GSYVideoPlayer from) {
        super.copyFrom(from);
        StandardGSYVideoPlayer small = (StandardGSYVideoPlayer) from;
        lockClickListener = small.lockClickListener;
        needLockFull = small.needLockFull;
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        fullscreenButton.setImageResource(small.shrinkImageRes);
    }

    public static boolean backFromWindowFull(Context context) {
        return GSYVideoPlayer.backFromWindowFull(context);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setSeekRatio(float seekRatio) {
        this.seekRatio = seekRatio;
    }

}
