package com.velleto.entity;

import java.io.Serializable;

/**
 * A tab of a list screen: value is its title, url the list path on the screen's host.
 */
public class TagEntity implements Serializable {

    /**
     * Serializable, so a tab can go into an Intent or Bundle extra.
     */
    private String key;
    private String value;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
