/*
 * Wraps a single Bilibili value under the field result, read back through getResult().
 */
package com.velleto.entity.ret;

import com.velleto.entity.home.options.Bilibili;

import java.io.Serializable;

public class RetBilibliObj implements Serializable {
    private Bilibili result;

    public Bilibili getResult() {
        return result;
    }

    public void setResult(Bilibili result) {
        this.result = result;
    }
}
