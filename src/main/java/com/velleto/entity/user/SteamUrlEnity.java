/*
 * Wraps a single string, steam_login, read and written through one getter and setter pair.
 */
package com.velleto.entity.user;

import java.io.Serializable;

public class SteamUrlEnity implements Serializable {

    private String steam_login;

    public String getSteam_login() {
        return steam_login;
    }

    public void setSteam_login(String steam_login) {
        this.steam_login = steam_login;
    }
}
