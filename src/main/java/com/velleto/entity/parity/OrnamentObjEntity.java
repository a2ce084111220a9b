/*
 * Groups ornament items under one category entry, carrying a name, a cat_id, a key and the list of
 * OrnamentEntity items that belong to it, in a serializable holder with plain accessors.
 */
package com.velleto.entity.parity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrnamentObjEntity implements Serializable {
    /**
     * 挂件对象
     */
    private String name;
    private String cat_id;
    private String key;

    /**
     * The setter keeps the caller's list itself, so later changes to that list show here; a null
     * list stays null.
     */
    private ArrayList<OrnamentEntity> list;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<OrnamentEntity> getList() {
        return list;
    }

    public void setList(ArrayList<OrnamentEntity> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
