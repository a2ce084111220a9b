package com.velleto.entity.user;

import java.io.Serializable;

/**
 * A link the app offers (share, about): its page and the text shown for it.
 */
public class AppLinkEntity implements Serializable {

    private String url;
    private String desc;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
