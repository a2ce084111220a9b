package com.velleto.entity.ret;

import com.velleto.entity.user.UserEntity;
import java.io.Serializable;

/**
 * Answer of the login callback: the session token and the user.
 */
public class RetLoginInfo implements Serializable {

    /**
     * The session token. UserEntity also has a token field of its own.
     */
    private String token;
    private UserEntity user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
