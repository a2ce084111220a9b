package com.velleto.videoplayer.video;

/**
 * One playable source of a video: a quality name and its url.
 */
public class SwitchVideoModel {
    /**
     * name is only stored; this class exposes only the url.
     */
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
