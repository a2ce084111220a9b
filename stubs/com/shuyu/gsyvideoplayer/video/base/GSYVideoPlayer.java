// Stand-in for the GSYVideoPlayer library (a video renderer, not served here): only the members the app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

/**
 * Keeps what it was set up with and its state (normal, playing, paused); no picture is decoded. Starting makes it
 * the manager's playing player and reports it prepared; a full-window copy can be laid over the activity.
 */
public class GSYVideoPlayer extends FrameLayout {
    /**
     * Only three states exist in this stub. The library also has preparing, buffering, complete
     * and error states.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    private static final int FULLSCREEN_ID = View.generateViewId();

    protected String url = "";
    protected Object[] objects = new Object[0];
    protected Map<String, String> headers;
    protected int currentState = CURRENT_STATE_NORMAL;
    protected StandardVideoAllCallBack callBack;
    protected int playPosition = -1;
    protected String playTag = "";
    protected GSYVideoPlayer fullWindowPlayer;
    protected GSYVideoPlayer smallPlayer;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * cacheWithPlay and cachePath are ignored here. The library uses them to cache the stream
     * while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, Object... objects) {
        this.url = url == null ? "" : url;
        this.headers = headers;
        this.objects = objects == null ? new Object[0] : objects;
        currentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public String getUrl() {
        return url;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void startPlayLogic() {
        if (url.isEmpty()) {
            if (callBack != null) {
                callBack.onClickStartError(url, objects);
            }
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getPlayer() != null && manager.getPlayer() != this) {
            releaseAllVideos();
        }
        manager.setPlayer(this, playPosition, playTag);
        // Playing starts at once and onPrepared comes back on the same call, and onAutoComplete is
        // never called. The library prepares the media first and reports both later.
        currentState = CURRENT_STATE_PLAYING;
        if (callBack != null) {
            callBack.onPrepared(url, objects);
        }
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
        }
    }

    public void release() {
        if (GSYVideoManager.instance().getPlayer() == this) {
            releaseAllVideos();
        }
        currentState = CURRENT_STATE_NORMAL;
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getPlayer() != null) {
            manager.getPlayer().currentState = CURRENT_STATE_NORMAL;
        }
        manager.setPlayer(null, -1, "");
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return fullWindowPlayer;
    }

    /** Lays a copy of this player, in the same state, over the whole activity. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, while the library hides those bars while the
        // full window shows.
        ViewGroup content = contentOf(context);
        if (content == null || fullWindowPlayer != null) {
            return fullWindowPlayer;
        }
        try {
            fullWindowPlayer = getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fullWindowPlayer.setId(FULLSCREEN_ID);
        fullWindowPlayer.smallPlayer = this;
        fullWindowPlayer.copyFrom(this);
        content.addView(fullWindowPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().getPlayer() == this) {
            GSYVideoManager.instance().setPlayer(fullWindowPlayer, playPosition, playTag);
        }
        if (callBack != null) {
            callBack.onEnterFullscreen(url, objects);
        }
        return fullWindowPlayer;
    }

    protected void copyFrom(GSYVideoPlayer from) {
        setUp(from.url, false, null, from.headers, from.objects);
        currentState = from.currentState;
        callBack = from.callBack;
        playPosition = from.playPosition;
        playTag = from.playTag;
    }

    /** Takes the full-window player away when one shows; answers whether it did. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = contentOf(context);
        View view = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (!(view instanceof GSYVideoPlayer)) {
            return false;
        }
        GSYVideoPlayer full = (GSYVideoPlayer) view;
        content.removeView(full);
        GSYVideoPlayer small = full.smallPlayer;
        if (small != null) {
            small.fullWindowPlayer = null;
            small.currentState = full.currentState;
            if (GSYVideoManager.instance().getPlayer() == full) {
                GSYVideoManager.instance().setPlayer(small, small.playPosition, small.playTag);
            }
        }
        if (full.callBack != null) {
            full.callBack.onQuitFullscreen(full.url, full.objects);
        }
        return true;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, true, true);
        } else {
            backFromWindowFull(activity);
        }
    }

    private static ViewGroup contentOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }
}
