// Stand-in for the push service's client (a service, not rebuilt), under the names the app calls.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Hands a delivered message to the callback for its kind (extra "kind").
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This stub reads the message from the plain extras named here. The SDK's own receiver
        // does not get its messages through these extras.
        String kind = String.valueOf(intent.getStringExtra("kind"));
        MiPushMessage message = new MiPushMessage(intent.getStringExtra("content"), intent.getBooleanExtra("notified", false));
        switch (kind) {
            case "command":
                ArrayList<String> arguments = intent.getStringArrayListExtra("arguments");
                onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"), arguments));
                break;
            case "pass_through":
                onReceivePassThroughMessage(context, message);
                break;
            case "message":
                onReceiveMessage(context, message);
                break;
            case "clicked":
                onNotificationMessageClicked(context, message);
                break;
            case "arrived":
                onNotificationMessageArrived(context, message);
                break;
            default:
                break;
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }
}
