/*
 * Pairs a TagEntity with a cat_id string in one serializable object; the single declared
 * constructor sets both, and either can be replaced later through its setter.
 */
package com.velleto.entity.parity;

import com.velleto.entity.TagEntity;

import java.io.Serializable;

public class ProductEventEntity implements Serializable {
    private TagEntity tag;
    private String cat_id;

    public ProductEventEntity(TagEntity tag, String cat_id) {
        this.tag = tag;
        this.cat_id = cat_id;
    }

    public TagEntity getTag() {
        return tag;
    }

    public void setTag(TagEntity tag) {
        this.tag = tag;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }
}
