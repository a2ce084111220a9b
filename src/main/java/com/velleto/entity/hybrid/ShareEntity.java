/*
 * Pairs a ShareData payload, a type from this same package, with a channel string; the static
 * constants give the channel strings, including all.
 */
package com.velleto.entity.hybrid;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    public static final String qq_channel = "qq";
    public static final String wechatmessage_channel = "wechatmessage";
    public static final String wechattimeline_channel = "wechattimeline";
    public static final String weibo_channel = "weibo";
    public static final String qzone_channel = "qzone";
    public static final String all = "all";
    private ShareData data;
    /**
     * setChannel takes any string and does not compare it with the constants, so a misspelled
     * channel is stored as is.
     */
    private String channel;

    public String getChannel() {
        return channel;
    }

    public ShareData getData() {
        return data;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(ShareData data) {
        this.data = data;
    }
}
