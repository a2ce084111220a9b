// Stand-in for the push service's client (a service, not rebuilt), under the names the app calls.
package com.xiaomi.mipush.sdk;

/** A pushed message: its content and whether it came as a notification. */
public class MiPushMessage {
    private final String content;
    private final boolean notified;

    public MiPushMessage(String content, boolean notified) {
        this.content = content;
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    public boolean isNotified() {
        return notified;
    }

    @Override
    public String toString() {
        return "content={" + content + "}, isNotified={" + notified + "}";
    }
}
