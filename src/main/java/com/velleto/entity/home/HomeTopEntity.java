package com.velleto.entity.home;

import java.io.Serializable;

/**
 * Source shown atop a feed item: its name and avatar.
 */
public class HomeTopEntity implements Serializable {

    /**
     * Serializable, so it can be passed as an Intent or Bundle extra.
     */
    private String title;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
