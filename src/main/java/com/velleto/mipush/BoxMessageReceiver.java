package com.velleto.mipush;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.velleto.utils.Logger;
import com.velleto.utils.PushRouter;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.h;
import com.xiaomi.mipush.sdk.i;

import java.util.List;

/**
 * Mi Push receiver; each overridden single-letter callback is identified by the text it logs.
 */
public class BoxMessageReceiver extends PushMessageReceiver {
    @Override
    public void a(Context context, h commandMessage) {
        Logger.infoTagged("mipush", "onCommandResult is called. " + commandMessage.toString());
        String command = commandMessage.a();
        List<String> arguments = commandMessage.b();
        // A missing or short argument list leaves the matching cmdArg as null instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        // The message only carries the empty log string and is never sent.
        Message msg = Message.obtain();
        msg.obj = log;
    }

    @Override
    public void a(Context context, i message) {
        super.a(context, message);
    }

    @Override
    public void b(Context context, i message) {
        Logger.infoTagged("mipush", "onReceiveMessage is called. " + message.toString());
    }

    @Override
    public void c(Context context, i message) {
        Logger.infoTagged("mipush", "onNotificationMessageClicked " + message.c());
        // Only when h() is true does a click route anywhere, and null or empty content is ignored.
        if (message.h()) {
            String curStr = message.c();
            if (curStr != null && curStr.length() > 0) {
                new PushRouter(context, curStr);
            }
        }

    }

    @Override
    public void d(Context context, i message) {
        // Any exception while logging, including one from decoding the content, is swallowed so
        // arrival handling never fails.
        try {
            Logger.infoTagged("mipush", "onNotificationMessageArrived ===" + Uri.decode(message.c())+"============"+message.h());
        } catch (Exception ex) {
        }

    }
}
