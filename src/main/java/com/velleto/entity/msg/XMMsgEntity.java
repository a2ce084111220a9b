/*
 * Holds a message info id and its detail URL as a serializable pair.
 */
package com.velleto.entity.msg;

import java.io.Serializable;

public class XMMsgEntity implements Serializable {

    private String infoId;
    private String detail_url;

    public XMMsgEntity() {

    }

    /**
     * Both parameters are Strings, so passing them in the wrong order still compiles; the
     * no-argument constructor leaves both null.
     */
    public XMMsgEntity(String infoId, String detail_url) {
        this.infoId = infoId;
        this.detail_url = detail_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
