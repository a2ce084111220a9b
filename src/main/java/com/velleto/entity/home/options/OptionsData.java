/*
 * Wraps the list of OptionsStream entries that RetOptions exposes through getData; the list is
 * stored and returned by reference.
 */
package com.velleto.entity.home.options;

import java.io.Serializable;
import java.util.ArrayList;

public class OptionsData implements Serializable {

    private ArrayList<OptionsStream> stream;

    public ArrayList<OptionsStream> getStream() {
        return stream;
    }

    public void setStream(ArrayList<OptionsStream> stream) {
        this.stream = stream;
    }
}
