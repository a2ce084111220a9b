// Stand-in for the push service's client (a service, not rebuilt), under the names the app calls.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Hands a delivered message to the callback for its kind (extra "kind"): a(h) for a command result, a(i) for a
 * pass-through message, b for a received message, c for a clicked notification, d for an arrived one.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = String.valueOf(intent.getStringExtra("kind"));
        i message = new i(intent.getStringExtra("content"), intent.getBooleanExtra("notified", false));
        switch (kind) {
            case "command":
                ArrayList<String> arguments = intent.getStringArrayListExtra("arguments");
                a(context, new h(intent.getStringExtra("command"), arguments));
                break;
            case "pass_through":
                a(context, message);
                break;
            case "message":
                b(context, message);
                break;
            case "clicked":
                c(context, message);
                break;
            case "arrived":
                d(context, message);
                break;
            default:
                break;
        }
    }

    public void a(Context context, h message) {
    }

    public void a(Context context, i message) {
    }

    public void b(Context context, i message) {
    }

    public void c(Context context, i message) {
    }

    public void d(Context context, i message) {
    }
}
