/*
 * Serializable holder for three string fields, a url, an info_id and a content_type, which are
 * read and written only through plain getters and setters with no checks, so any of them may be
 * null.
 */
package com.velleto.entity.web;

import java.io.Serializable;

public class OpenUrl implements Serializable {
    private String url;
    private String info_id;
    private String content_type;

    public String getContent_type() {
        return this.content_type;
    }

    public String getInfo_id() {
        return this.info_id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
