/*
 * Describes one product row for a price-comparison list: item_id, cat_id, name and logo_url, plus
 * a price and a link for each of five sources (c5, ig, steam, bf and op). All fields are strings
 * with plain getters and setters, so prices arrive as text and any sorting or arithmetic on them
 * needs parsing first.
 */
package com.velleto.entity.parity;

import java.io.Serializable;

public class ProductHomeEnity implements Serializable {
    /**
     * Each source uses a matching pair, <prefix>_price and <prefix>_url; a source whose setters
     * are never called leaves both fields null.
     */
    private String c5_price;
    private String c5_url;
    private String item_id;
    private String ig_price;
    private String ig_url;
    private String cat_id;
    private String logo_url;
    private String name;
    private String steam_price;
    private String steam_url;
    /**
     * The bf and op pairs follow the same price-plus-link pattern; the bf accessors sit at the top
     * of the class and the op accessors at the bottom.
     */
    private String bf_price;
    private String op_price;
    private String bf_url;
    private String op_url;



    public String getBf_price() {
        return bf_price;
    }

    public void setBf_price(String bf_price) {
        this.bf_price = bf_price;
    }

    public String getBf_url() {
        return bf_url;
    }

    public void setBf_url(String bf_url) {
        this.bf_url = bf_url;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getC5_price() {
        return c5_price;
    }

    public void setC5_price(String c5_price) {
        this.c5_price = c5_price;
    }

    public String getC5_url() {
        return c5_url;
    }

    public void setC5_url(String c5_url) {
        this.c5_url = c5_url;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getIg_price() {
        return ig_price;
    }

    public void setIg_price(String ig_price) {
        this.ig_price = ig_price;
    }

    public String getIg_url() {
        return ig_url;
    }

    public void setIg_url(String ig_url) {
        this.ig_url = ig_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSteam_price() {
        return steam_price;
    }

    public void setSteam_price(String steam_price) {
        this.steam_price = steam_price;
    }

    public String getSteam_url() {
        return steam_url;
    }

    public void setSteam_url(String steam_url) {
        this.steam_url = steam_url;
    }

    public String getOp_price() {
        return op_price;
    }

    public void setOp_price(String op_price) {
        this.op_price = op_price;
    }

    public String getOp_url() {
        return op_url;
    }

    public void setOp_url(String op_url) {
        this.op_url = op_url;
    }
}
