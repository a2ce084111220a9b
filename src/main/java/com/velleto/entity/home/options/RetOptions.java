/*
 * Top-level holder whose only content is an OptionsData, reached through getData.
 */
package com.velleto.entity.home.options;

import java.io.Serializable;

public class RetOptions implements Serializable {

    private OptionsData data;

    public OptionsData getData() {
        return data;
    }

    public void setData(OptionsData data) {
        this.data = data;
    }
}
