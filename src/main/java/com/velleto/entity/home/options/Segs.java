/*
 * Describes one segment of an OptionsStream: its size, file id, CDN URL, secret and key strings,
 * and audio and video millisecond totals, all passed through plain accessors.
 */
package com.velleto.entity.home.options;

import java.io.Serializable;

public class Segs implements Serializable {
    /**
     * size is an int and reads 0 until setSize is called.
     */
    private int size;
    private String fileid;
    private String cdn_url;
    private String secret;
    private String key;
    /**
     * The totals are int, so the largest value is 2,147,483,647 ms, about 24.8 days; an unset
     * total reads 0.
     */
    private int total_milliseconds_audio;
    private int total_milliseconds_video;

    public String getCdn_url() {
        return cdn_url;
    }

    public String getFileid() {
        return fileid;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public int getSize() {
        return size;
    }

    public int getTotal_milliseconds_audio() {
        return total_milliseconds_audio;
    }

    public int getTotal_milliseconds_video() {
        return total_milliseconds_video;
    }

    public void setCdn_url(String cdn_url) {
        this.cdn_url = cdn_url;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal_milliseconds_audio(int total_milliseconds_audio) {
        this.total_milliseconds_audio = total_milliseconds_audio;
    }

    public void setTotal_milliseconds_video(int total_milliseconds_video) {
        this.total_milliseconds_video = total_milliseconds_video;
    }
}
