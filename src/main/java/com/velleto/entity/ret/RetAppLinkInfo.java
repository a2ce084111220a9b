/*
 * Bundles two AppLinkEntity values, one stored as share and one as about_me, into a single
 * serializable result with plain accessors; either stays null if never set.
 */
package com.velleto.entity.ret;

import com.velleto.entity.user.AppLinkEntity;

import java.io.Serializable;

public class RetAppLinkInfo implements Serializable {
    private AppLinkEntity share;
    private AppLinkEntity about_me;

    public AppLinkEntity getShare() {
        return share;
    }

    public void setShare(AppLinkEntity share) {
        this.share = share;
    }

    public AppLinkEntity getAbout_me() {
        return about_me;
    }

    public void setAbout_me(AppLinkEntity about_me) {
        this.about_me = about_me;
    }
}
