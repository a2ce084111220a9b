/*
 * Turns a URL-encoded JSON push payload into an activity launch inside the constructor, so
 * creating the object is the whole operation. The numeric type picks the screen, and the data
 * object, parsed with fastjson into XMMsgEntity, supplies the ids and URL passed as extras. A
 * parse failure ends on MainActivity, and so does any type without a case.
 */
package com.velleto.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velleto.entity.msg.XMMsgEntity;
import com.velleto.ui.MainActivity;
import com.velleto.ui.community.ActCommunityDetail;
import com.velleto.ui.home.ActNewsDetailMain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 收到推送后，进入指定页面
 */
public class PushRouter {
    private Context context;
    private final String typeKey = "type";

    public PushRouter(Context context , String content){
        this.context= context;
        // Percent-escapes in content are decoded before the JSON parse.
        String newStr = Uri.decode(content);
        Log.d("",  "============push   CONTENT===" +newStr);
        JSONObject msg_push = null;
        try{
            msg_push = new JSONObject(newStr);
            // Both the type and data keys are required. A missing key, malformed JSON or data that
            // is no object lands in the JSONException handler and opens MainActivity.
            int type = msg_push.getInt(typeKey);
            String pushData = msg_push.get("data").toString();
            Log.d("type", "type"+type);
            // Default target: a type with no case below, such as 999, keeps this MainActivity
            // intent.
            Intent detail = new Intent(context, MainActivity.class);
            switch (type){
                case 1000:{
                    detail = new Intent(context, MainActivity.class);
                    break;
                }

                case 1001:{
                    // For 1001 the news detail screen receives the entity's infoId and detail URL,
                    // plus content_type news.
                    XMMsgEntity xmMsgEntity= JSON.parseObject(pushData, XMMsgEntity.class);
                    detail = new Intent(context,
                            ActNewsDetailMain.class);
                    detail.putExtra("infoId", xmMsgEntity.getInfoId());
                    detail.putExtra("url",
                            xmMsgEntity.getDetail_url());
                    detail.putExtra("content_type",
                            "news");
                    break;
                }

                case 1002:{
                    // 1002 and 1003 both open the community detail screen with only infoId, and
                    // differ just in content_type, sns or video.
                    XMMsgEntity xmMsgEntity= JSON.parseObject(pushData, XMMsgEntity.class);
                    detail = new Intent(context,
                            ActCommunityDetail.class);
                    detail.putExtra("infoId", xmMsgEntity.getInfoId());
                    detail.putExtra("content_type",
                            "sns");
                    break;
                }
                case 1003:{
                    XMMsgEntity xmMsgEntity= JSON.parseObject(pushData, XMMsgEntity.class);
                    detail = new Intent(context,
                            ActCommunityDetail.class);
                    detail.putExtra("infoId", xmMsgEntity.getInfoId());
                    detail.putExtra("content_type",
                            "video");
                    break;
                }

            }
            // The second setFlags replaces the first, so the intent ends with NEW_TASK and
            // CLEAR_TOP; NEW_TASK is what lets a non-activity context start an activity.
            detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(detail);

        }catch (JSONException | com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            // The fallback uses the same flags as the normal launch, so a bad payload still opens
            // MainActivity the same way.
            Intent detail = new Intent(context, MainActivity.class);
            detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(detail);
            return;
        }
    }

}
