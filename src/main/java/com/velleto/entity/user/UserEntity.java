/*
 * Plain Serializable bean with string fields for the id, nickname, avatar URL and token, plus a
 * nested SteamInfo object; the getters and setters keep the snake_case field names.
 */
package com.velleto.entity.user;

import java.io.Serializable;

/**
 * The signed-in user as the backend returns it; the token signs later requests.
 */
public class UserEntity implements Serializable {

    private String member_id;
    private String nickname;
    private String headimgurl;
    private String token;
    /**
     * Java serialization of a user succeeds only if SteamInfo is itself Serializable or this field
     * is null.
     */
    private SteamInfo steam_info;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public SteamInfo getSteam_info() {
        return steam_info;
    }

    public void setSteam_info(SteamInfo steam_info) {
        this.steam_info = steam_info;
    }
}
