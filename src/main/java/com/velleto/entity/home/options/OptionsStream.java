/*
 * Describes one stream variant: audio and subtitle language, DRM type, m3u8 URL, media and stream
 * type, durations, width, height, size and a list of Segs. It sits in OptionsData, which
 * RetOptions wraps. Accessors pass values through without checks.
 */
package com.velleto.entity.home.options;

import java.io.Serializable;
import java.util.ArrayList;

public class OptionsStream implements Serializable {
    private String audio_lang;
    private String drm_type;
    private String m3u8_url;
    private String logo;
    private String stream_type;
    private String media_type;
    private String subtitle_lang;
    /**
     * The durations and size are int, so each holds at most 2,147,483,647; in milliseconds that is
     * about 24.8 days. Unset, they read 0.
     */
    private int milliseconds_audio;
    /**
     * The list is stored by reference; Segs implements Serializable, so a filled list serializes
     * along with the stream.
     */
    private ArrayList<Segs> segs;
    private int height;
    private int width;
    private int size;

    /**
     * These constants are static, so they are not per-instance state and Java serialization skips
     * them; each string value equals its own name.
     */
    public static final String mp4hd = "mp4hd";
    public static final String mp4hd2 = "mp4hd2";
    public static final String mp4hd3 = "mp4hd3";

    public String getAudio_lang() {
        return audio_lang;
    }

    public String getDrm_type() {
        return drm_type;
    }

    public int getHeight() {
        return height;
    }

    public String getLogo() {
        return logo;
    }

    public String getM3u8_url() {
        return m3u8_url;
    }

    public String getMedia_type() {
        return media_type;
    }

    public int getMilliseconds_audio() {
        return milliseconds_audio;
    }

    public int getMilliseconds_video() {
        return milliseconds_video;
    }

    public ArrayList<Segs> getSegs() {
        return segs;
    }

    public int getSize() {
        return size;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getSubtitle_lang() {
        return subtitle_lang;
    }

    public int getWidth() {
        return width;
    }

    public void setAudio_lang(String audio_lang) {
        this.audio_lang = audio_lang;
    }

    public void setDrm_type(String drm_type) {
        this.drm_type = drm_type;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setM3u8_url(String m3u8_url) {
        this.m3u8_url = m3u8_url;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setMilliseconds_audio(int milliseconds_audio) {
        this.milliseconds_audio = milliseconds_audio;
    }

    public void setMilliseconds_video(int milliseconds_video) {
        this.milliseconds_video = milliseconds_video;
    }

    public void setSegs(ArrayList<Segs> segs) {
        this.segs = segs;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setSubtitle_lang(String subtitle_lang) {
        this.subtitle_lang = subtitle_lang;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Declared last, yet the getter and setter above can use it because fields are in scope across
     * the whole class body, so moving this line changes nothing.
     */
    private int milliseconds_video;


}
