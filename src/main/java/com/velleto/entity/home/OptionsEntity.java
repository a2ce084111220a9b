/*
 * Stores a URL with Referer and User_Agent strings as a serializable bean nested in
 * HomeVideoEntity.
 */
package com.velleto.entity.home;

import java.io.Serializable;

public class OptionsEntity implements Serializable {

    private String url;
    /**
     * The capitalised field names keep the lower-case setter parameters from shadowing them, so
     * the assignments without this still reach the fields.
     */
    private String Referer;
    private String User_Agent;

    public String getReferer() {
        return Referer;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_Agent() {
        return User_Agent;
    }

    public void setReferer(String referer) {
        Referer = referer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_Agent(String user_Agent) {
        User_Agent = user_Agent;
    }
}
