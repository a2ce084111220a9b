// Stand-in for the GSYVideoPlayer library (a video renderer, not served here): only the members the app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/** Knows the one player that plays now, with the list position and tag it was given. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYVideoPlayer player;
    private int playPosition = -1;
    private String playTag = "";
    private boolean needMute;
    private int videoType;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /**
     * The flag is only kept in this stub and nothing reads it, whereas the library mutes playback
     * with it.
     */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void setVideoType(Context context, int videoType) {
        this.videoType = videoType;
    }

    public GSYVideoPlayer getPlayer() {
        return player;
    }

    /** Makes the given player the playing one, or none when it is null. */
    public void setPlayer(GSYVideoPlayer player, int playPosition, String playTag) {
        this.player = player;
        this.playPosition = player == null ? -1 : playPosition;
        this.playTag = player == null ? "" : playTag;
    }

    public static void onPause() {
        if (INSTANCE.player != null) {
            INSTANCE.player.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.player != null) {
            INSTANCE.player.onVideoResume();
        }
    }
}
