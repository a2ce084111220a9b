/*
 * Holds the same kind of video record as VideoResult, but carries a string map of headers instead
 * of an option list and has no vid field. Every accessor passes a reference or int straight
 * through without validation.
 */
package com.velleto.entity.home.options;

import java.io.Serializable;
import java.util.Map;

public class Bilibili implements Serializable {

    private int bilibili_id;
    private String video_url;
    /**
     * The declared type is the Map interface, so whether an instance serializes depends on the
     * runtime map passed to setHeaders; a HashMap works, while a non-serializable map throws
     * NotSerializableException.
     */
    private Map<String, String> headers;
    private String source_site;
    private int play_times;
    private String video_time;
    private int is_manual;
    private String thumb;
    private String url;

    public int getBilibili_id() {
        return bilibili_id;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getIs_manual() {
        return is_manual;
    }

    public int getPlay_times() {
        return play_times;
    }

    public String getSource_site() {
        return source_site;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setBilibili_id(int bilibili_id) {
        this.bilibili_id = bilibili_id;
    }

    /**
     * The map is kept by reference, so entries put into it later are visible through getHeaders.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
    }

    public void setPlay_times(int play_times) {
        this.play_times = play_times;
    }

    public void setSource_site(String source_site) {
        this.source_site = source_site;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
