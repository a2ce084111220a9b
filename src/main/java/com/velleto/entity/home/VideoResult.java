/*
 * Carries one video record as serializable state: ids, play count, duration, thumbnail, source
 * site, URLs and a list of XhhOption entries. Accessors only pass values in and out; unset int
 * fields read 0 and unset references read null.
 */
package com.velleto.entity.home;

import com.velleto.entity.home.options.XhhOption;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoResult implements Serializable {

    private int bilibili_id;
    private String video_url;
    /**
     * Serializing a VideoResult with a non-empty list needs XhhOption to implement Serializable,
     * or Java serialization throws NotSerializableException.
     */
    private ArrayList<XhhOption> option_urls;
    private String source_site;
    private int play_times;
    private String vid;
    /**
     * video_time is a String, not a number, so it is returned exactly as set and never parsed
     * here.
     */
    private String video_time;
    private int is_manual;
    private String thumb;
    private String url;

    public int getBilibili_id() {
        return bilibili_id;
    }

    public int getIs_manual() {
        return is_manual;
    }

    public ArrayList<XhhOption> getOption_urls() {
        return option_urls;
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

    public String getVid() {
        return vid;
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

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
    }

    /**
     * The list is stored by reference, so elements the caller adds or removes afterwards appear
     * through getOption_urls.
     */
    public void setOption_urls(ArrayList<XhhOption> option_urls) {
        this.option_urls = option_urls;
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

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
