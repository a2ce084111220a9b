/*
 * Holds one video entry as plain serializable state: a source string, three URL strings and a
 * nested OptionsEntity. Each value is read and written through its own getter and setter, with no
 * checks and nothing derived.
 */
package com.velleto.entity.home;

import java.io.Serializable;

public class HomeVideoEntity implements Serializable {

    private String source;
    /**
     * The setter keeps the caller's OptionsEntity instance, so later changes to it show through
     * getOptions; until set it reads null.
     */
    private OptionsEntity options;
    private String video_url;
    private String xhh_url;
    private String thumb_img;

    public OptionsEntity getOptions() {
        return options;
    }

    public String getSource() {
        return source;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getXhh_url() {
        return xhh_url;
    }

    public void setOptions(OptionsEntity options) {
        this.options = options;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setXhh_url(String xhh_url) {
        this.xhh_url = xhh_url;
    }
}
