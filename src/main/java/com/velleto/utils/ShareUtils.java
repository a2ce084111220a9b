/*
 * Wraps ShareSDK for third-party login and for the one-key share screen. login clears any stored
 * authorization, attaches a listener and then requests user info, reporting the platform's user
 * id, tokens and the caller's name through LoginCallback once the user-info action completes.
 * share turns null or empty arguments into empty strings before handing them to OnekeyShare, and
 * shareWithDefaults forwards to it unchanged.
 */
package com.velleto.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class ShareUtils {
    public static void login(final Context context, String platform, final String name, final LoginCallback callback){
        Platform plat = ShareSDK.getPlatform(platform);
        // Removing a still-valid account makes this login authorize afresh instead of reusing the
        // stored token.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        // The listener must be attached before showUser starts the request.
        plat.setPlatformActionListener(new PlatformActionListener() {
            // Only action code 8 reaches the callback; completions of any other action leave it
            // silent.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 8：获取用户信息
                if(i == 8){
                    if(callback != null){
                        // The refresh token is read by raw key from the platform's stored data,
                        // while the user id and token come from its getters.
                        String refreshToken = platform.getDb().get("refresh_token");

                        callback.onLoginSuccess(platform.getDb().getUserId(), platform.getDb().getToken(), refreshToken, name);
                    }

                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("", "===err===" + throwable.getMessage());
                if(callback != null){
                    callback.onLoginFailed();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancel shows a toast and is reported to the callback as a failure, the same as
                // an error.
                Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
                Log.d("", "===cancle===");
                if(callback != null){
                    callback.onLoginFailed();
                }

            }
        });
        // Starts the request whose outcome arrives in the listener above.
        plat.showUser(null);
    }

    /**
     * 分享
     * @param pf
     * @param msg
     * @param url 图片地址
     */
    public static void share(Context context, String pf, String msg, String url, String title, String titleUrl, String StitchString){
        final OnekeyShare oks = new OnekeyShare();
        String text = "";
        String imageUrl = "";
        String t = "";
        String turl = "";
        String suffix = "";

        if(msg!=null && msg.length()>0)
            text = msg;

        // Image URLs without an http or https scheme, such as a local path, are dropped, so the
        // share carries no image.
        if(EmptyUtils.isEmpty(url) || (!url.startsWith("http://")&&!url.startsWith("https://")) ){
            imageUrl = "";
        }else{
            imageUrl = url;
        }

        if(title!=null&& title.length()>0)
            t = title;

        if(titleUrl!=null&&titleUrl.length()>0)
            turl = titleUrl;

        if(StitchString!=null&& StitchString.length()>0)
            suffix = StitchString;


        // titleUrl feeds the title link, the site URL and the content URL alike.
        oks.setTitle(t);
        oks.setSilent(true);
        oks.setTitleUrl(turl);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setSiteUrl(turl);
        oks.setUrl(turl);
        // pf must not be null; "all" leaves the platform unset, and any other value is passed as
        // the target platform name.
        if( !pf.equals("all")){
            oks.setPlatform(pf);
        }

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 分享
     * @param pf
     * @param msg
     * @param url
     * @param title
     * @param titleUrl
     */
    public static void shareWithDefaults(Context context, String pf, String msg, String url, String title, String titleUrl, String StitchString){
        share(context, pf, msg, url, title, titleUrl , StitchString);
    }

    /**
     * Receives the outcome of login; failure covers both errors and user cancellation.
     */
    public interface LoginCallback {
        /**
         * 成功回调
         * @param userId
         * @param token
         * @param refreshToken
         * @param name
         */
        void onLoginSuccess(String userId, String token, String refreshToken, String name);

        /**
         * 失败回调
         */
        void onLoginFailed();

    }
}
