/*
 * Describes one item as a flat set of fields matching the sample in its comment: ids (appid,
 * classid, instanceid), names (name, market_name, market_hash_name), display data
 * (background_color, type, icon links) and numeric flags and restrictions. Every member is a
 * private field with one getter and one setter; there is no logic or validation.
 */
package com.velleto.entity.user;

import java.io.Serializable;

public class SkinEntity implements Serializable {
    /**
     * appid : 570
     * background_color : 3C352E
     * classid : 1783605090
     * commodity : 0
     * currency : 0
     * instanceid : 0
     * market_hash_name : Skeleton Skin
     * market_marketable_restriction : 2592000
     * market_name : Skeleton Skin
     * market_tradable_restriction : 2592000
     * marketable : 1
     * name : Skeleton Skin
     * tradable : 0
     * type : Skin
     */

    private int appid;
    /**
     * background_color is held as text; the sample shows six hex digits with no leading #, so a
     * color parser that expects # needs it prepended.
     */
    private String background_color;
    /**
     * classid and instanceid stay strings even though the samples are digits, so they keep their
     * exact text; the sample instanceid 0 is the string "0".
     */
    private String classid;
    /**
     * commodity, currency, marketable and tradable are ints; the sample holds 0 or 1 in them, and
     * an unset one reads as 0, which cannot be told apart from an explicit 0.
     */
    private int commodity;
    private int currency;
    /**
     * icon_url and icon_url_large do not appear in the sample above; when never set they stay
     * null.
     */
    private String icon_url;
    private String icon_url_large;
    private String instanceid;
    /**
     * market_hash_name, market_name and name carry the same text in the sample but are separate
     * fields, and nothing here keeps them in sync.
     */
    private String market_hash_name;
    /**
     * Both restriction fields are ints, so values above Integer.MAX_VALUE cannot be stored, and
     * unset they read as 0.
     */
    private int market_marketable_restriction;
    private String market_name;
    private int market_tradable_restriction;
    private int marketable;
    private String name;
    private int tradable;
    private String type;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public int getCommodity() {
        return commodity;
    }

    public void setCommodity(int commodity) {
        this.commodity = commodity;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIcon_url_large() {
        return icon_url_large;
    }

    public void setIcon_url_large(String icon_url_large) {
        this.icon_url_large = icon_url_large;
    }

    public String getInstanceid() {
        return instanceid;
    }

    public void setInstanceid(String instanceid) {
        this.instanceid = instanceid;
    }

    public String getMarket_hash_name() {
        return market_hash_name;
    }

    public void setMarket_hash_name(String market_hash_name) {
        this.market_hash_name = market_hash_name;
    }

    public int getMarket_marketable_restriction() {
        return market_marketable_restriction;
    }

    public void setMarket_marketable_restriction(int market_marketable_restriction) {
        this.market_marketable_restriction = market_marketable_restriction;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public int getMarket_tradable_restriction() {
        return market_tradable_restriction;
    }

    public void setMarket_tradable_restriction(int market_tradable_restriction) {
        this.market_tradable_restriction = market_tradable_restriction;
    }

    public int getMarketable() {
        return marketable;
    }

    public void setMarketable(int marketable) {
        this.marketable = marketable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTradable() {
        return tradable;
    }

    public void setTradable(int tradable) {
        this.tradable = tradable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
