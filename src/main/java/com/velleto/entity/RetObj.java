package com.velleto.entity;

import java.io.Serializable;

/**
 * Envelope of every backend answer: code 1 is success, 4000 asks for login, any other code
 * carries its reason in msg.
 */
public class RetObj implements Serializable {

    private int code;
    /**
     * ActGameDetail shows this text as is in a toast after toggling a favorite.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
