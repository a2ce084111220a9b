package com.velleto.entity.game;

import java.io.Serializable;

/**
 * One gallery entry of a game: type "movie" plays url as a video, any other shows the image.
 */
public class ScreenshotEntity implements Serializable {

    /**
     * Only the exact string "movie" plays as video; null or any other value shows an image.
     */
    private String type;
    private String url;
    private String thumbnail;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
