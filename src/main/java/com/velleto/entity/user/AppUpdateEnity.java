/*
 * Describes an app update notice: a numeric version_int beside a text version_txt, body content,
 * an is_force flag, a link and labels for cancel and confirm buttons. It is a plain serializable
 * holder with getters and setters and no logic.
 */
package com.velleto.entity.user;

import java.io.Serializable;

public class AppUpdateEnity implements Serializable {
    /**
     * As a primitive int, version_int reads as 0 when never set rather than null, so a missing
     * value looks the same as version zero.
     */
    private int version_int;
    private String version_txt;
    private String content;
    /**
     * is_force is a String, not a boolean, so callers must compare its text, and it is null if
     * never set.
     */
    private String is_force;
    private String link_url;
    private String cancel_btn;
    private String confirm_btn;

    public String getCancel_btn() {
        return cancel_btn;
    }

    public void setCancel_btn(String cancel_btn) {
        this.cancel_btn = cancel_btn;
    }

    public String getConfirm_btn() {
        return confirm_btn;
    }

    public void setConfirm_btn(String confirm_btn) {
        this.confirm_btn = confirm_btn;
    }

    public int getVersion_int() {
        return version_int;
    }

    public void setVersion_int(int version_int) {
        this.version_int = version_int;
    }

    public String getVersion_txt() {
        return version_txt;
    }

    public void setVersion_txt(String version_txt) {
        this.version_txt = version_txt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }



    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
