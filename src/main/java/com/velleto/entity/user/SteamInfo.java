/*
 * Holds a profile summary for one account identified by steam_id: nickname, profile and avatar
 * links, and figures for level, game count, play time, game value and country code. Every field is
 * a String with a plain getter and setter.
 */
package com.velleto.entity.user;

import java.io.Serializable;

public class SteamInfo implements Serializable {
    /**
     * person_level : 2
     * game_count : 1596
     * play_time : 348864
     * game_price : 1219690.01
     * loccountrycode : CN
     */

    private String nickname;
    private String profileurl;
    private String headimgurl;
    private String steam_id;
    /**
     * Numeric figures such as person_level, game_count, play_time and game_price are stored as
     * text, so the sample 1219690.01 keeps its decimals exactly and any math or sorting needs
     * parsing first.
     */
    private String person_level;
    private String game_count;
    private String play_time;
    private String game_price;
    /**
     * loccountrycode holds a short code like the sample CN; it is not checked against any list
     * here.
     */
    private String loccountrycode;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getSteam_id() {
        return steam_id;
    }

    public void setSteam_id(String steam_id) {
        this.steam_id = steam_id;
    }

    public String getPerson_level() {
        return person_level;
    }

    public void setPerson_level(String person_level) {
        this.person_level = person_level;
    }

    public String getGame_count() {
        return game_count;
    }

    public void setGame_count(String game_count) {
        this.game_count = game_count;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getGame_price() {
        return game_price;
    }

    public void setGame_price(String game_price) {
        this.game_price = game_price;
    }

    public String getLoccountrycode() {
        return loccountrycode;
    }

    public void setLoccountrycode(String loccountrycode) {
        this.loccountrycode = loccountrycode;
    }
}
