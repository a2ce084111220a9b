/*
 * Turns an action from a web page into an Event and posts it through EventBusUtil. onAction
 * compares the given class with the three known entity classes, and on a match it parses the JSON
 * string into that type with fastjson. It then wraps the result with the matching hybrid code from
 * EventCode. Share actions also have their channel word rewritten to a ShareSDK platform name
 * before sending. The WebView and callback arguments are not read here.
 */
package com.velleto.utils.event;

import android.webkit.WebView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.velleto.entity.hybrid.ShareEntity;
import com.velleto.entity.user.UserEntity;
import com.velleto.entity.web.OpenUrl;

public class HybridEvent {
    public HybridEvent() {
    }

    /**
     * data holds the JSON payload parsed into the type named by actionClass; classes are compared by
     * canonical name. Unmatched classes send no event.
     */
    public void onAction(WebView webView, String data, Class actionClass, String websiteCallback) {
        Event event = null;
        if (ShareEntity.class.getCanonicalName().equals(actionClass.getCanonicalName())) {
            ShareEntity shareEntity = JSONObject.parseObject(data, ShareEntity.class);
            // Example: channel "qq" becomes QQ.NAME, and any other word, such as "email", becomes
            // "all".
            String platform = "";
            // A missing channel is taken as an unknown one.
            switch (shareEntity.getChannel() == null ? "" : shareEntity.getChannel()) {
                case "weibo":
                    platform = SinaWeibo.NAME;
                    break;
                case "qq":
                    platform = QQ.NAME;
                    break;
                case "qzone":
                    platform = QZone.NAME;
                    break;
                case "wechatmessage":
                    platform = Wechat.NAME;
                    break;
                case "wechattimeline":
                    platform = WechatMoments.NAME;
                    break;
                default:
                    platform = "all";
                    break;
            }
            // The parsed entity is reused, so receivers see the platform name in the channel field
            // instead of the page's word.
            shareEntity.setChannel(platform);
            event = new Event<ShareEntity>(EventCode.hybrid_share, shareEntity);
        } else if (UserEntity.class.getCanonicalName().equals(actionClass.getCanonicalName())) {
            // Login and open-url payloads are posted as parsed, with no rewriting.
            UserEntity userEntity = JSONObject.parseObject(data, UserEntity.class);
            event = new Event<UserEntity>(EventCode.hybrid_login, userEntity);
        } else if (OpenUrl.class.getCanonicalName().equals(actionClass.getCanonicalName())) {
            OpenUrl openUrl = JSONObject.parseObject(data, OpenUrl.class);
            event = new Event<OpenUrl>(EventCode.hybrid_openurl, openUrl);
        }

        if (event == null) {
            return;
        }

        EventBusUtil.sendEvent(event);
    }
}
