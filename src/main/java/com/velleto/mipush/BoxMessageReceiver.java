/*
 * Receives push callbacks from the Mi Push library and mostly just logs them under the "mipush"
 * tag. The only callback that acts is a notification click: if the message was shown as a
 * notification and has non-empty content, that content string goes to a new PushRouter, which is
 * built for its effect and not kept. Pass-through messages are left to the library's base class.
 */
package com.velleto.mipush;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.velleto.utils.Logger;
import com.velleto.utils.PushRouter;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

/**
 * Mi Push receiver.
 */
public class BoxMessageReceiver extends PushMessageReceiver {
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        Logger.infoTagged("mipush", "onCommandResult is called. " + commandMessage.toString());
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // The first two command arguments are taken by position, and each falls back to null when
        // the list is null or too short, so a one-argument command leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        Message msg = Message.obtain();
        msg.obj = log;
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        Logger.infoTagged("mipush", "onReceiveMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.infoTagged("mipush", "onNotificationMessageClicked " + message.getContent());
        // Only a notified message routes a click anywhere, and null or empty content is ignored.
        if (message.isNotified()) {
            String curStr = message.getContent();
            if (curStr != null && curStr.length() > 0) {
                new PushRouter(context, curStr);
            }
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        try {
            // The catch-all keeps any failure while decoding or logging the content inside this
            // callback.
            Logger.infoTagged("mipush", "onNotificationMessageArrived ===" + Uri.decode(message.getContent())+"============"+message.isNotified());
        } catch (Exception ex) {
        }

    }
}
