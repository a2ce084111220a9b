package com.velleto.videoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Player set up with a list of sources; it plays the first. A null or empty list leaves it with no url.
 */
public class BoxVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Holds the full source list given to setUp; only the first entry is played.
     */
    private List<SwitchVideoModel> urlList = new ArrayList<>();

    public BoxVideoPlayer(Context context) {
        super(context);
    }

    public BoxVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // A null list becomes an empty one, so urlList is never null.
        urlList = url == null ? new ArrayList<SwitchVideoModel>() : url;
        String first = urlList.isEmpty() ? "" : urlList.get(0).getUrl();
        // The base setUp's result is returned as it is.
        return setUp(first, cacheWithPlay, cachePath, mapHeadData, title);
    }
}
