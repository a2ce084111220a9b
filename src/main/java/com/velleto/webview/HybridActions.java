/*
 * Maps hybrid action names, taken from the URL host, to the entity class that HybridEvent uses for
 * that action.
 */
package com.velleto.webview;

import com.velleto.entity.hybrid.ShareEntity;
import com.velleto.entity.user.UserEntity;
import com.velleto.entity.web.OpenUrl;

import java.util.HashMap;

/**
 * Hybrid常量及注册类
 *
 */
public class HybridActions {

    public static class ActionRegistry{
        /**
         * Filled once in the static block. Lookups are case-sensitive, so only share, login and
         * openurl match; any other name returns null.
         */
        private static HashMap<String,Class> handlers = new HashMap<>();

        static{
            handlers.put("share", ShareEntity.class); //分享
            handlers.put("login", UserEntity.class); //登录
            handlers.put("openurl", OpenUrl.class); //打开url
        }

        public static Class findActionClass(String action) {
            return handlers.get(action);
        }

    }
}
