/*
 * Records one favorite as three strings: link_id, link_type and link_url. The sample values in the
 * field comment are numbers, yet all three are held as text, so numeric checks need parsing.
 */
package com.velleto.entity.user;

import java.io.Serializable;

public class FavoriteEntity implements Serializable {

    /**
     * link_id : 101
     * link_type : 1
     * link_url : 107
     */

    private String link_id;
    private String link_type;
    private String link_url;

    public String getLink_id() {
        return link_id;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
