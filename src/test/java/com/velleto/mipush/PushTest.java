/*
 * Robolectric tests of push routing: each case broadcasts a push to the app's receiver, runs the
 * main looper and reads the activity it started. A clicked push picks its screen from the
 * content's type and copies fields of its data object into extras. Pushes it cannot route open the
 * main screen, and arrived or plain messages open nothing.
 */
package com.velleto.mipush;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.velleto.ui.MainActivity;
import com.velleto.ui.community.ActCommunityDetail;
import com.velleto.ui.home.ActNewsDetailMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** Delivers a push as the push service does, to the receiver the manifest registers; returns the screen it opened. */
    private static Intent push(String kind, String content) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast within this app, so only its own registered receiver gets
        // it.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("kind", kind).putExtra("content", Uri.encode(content)).putExtra("notified", true));
        ShadowLooper.idleMainLooper();
        // Null when no screen was opened, which the arrival checks rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickedPushOpensTheScreenItNames() {
        // Type 1001 passes infoId on unchanged and passes detail_url as the url extra.
        Intent news = push("clicked", "{\"type\":1001,\"data\":{\"infoId\":\"n1\",\"detail_url\":\"http://cdn.service.example/news/n1.html\"}}");
        assertEquals(ActNewsDetailMain.class.getName(), news.getComponent().getClassName());
        assertEquals("n1", news.getStringExtra("infoId"));
        assertEquals("http://cdn.service.example/news/n1.html", news.getStringExtra("url"));
        Intent video = push("clicked", "{\"type\":1003,\"data\":{\"infoId\":\"v1\"}}");
        assertEquals(ActCommunityDetail.class.getName(), video.getComponent().getClassName());
        assertEquals("video", video.getStringExtra("content_type"));
    }

    @Test
    public void unknownOrBrokenPushOpensTheMainScreenAndArrivalsOnlyLog() {
        // Covers an unknown type, missing data, and data that is a string rather than an object.
        assertEquals(MainActivity.class.getName(), push("clicked", "{\"type\":4242,\"data\":{}}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), push("clicked", "{\"type\":1001}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), push("clicked", "{\"type\":1001,\"data\":\"n1\"}").getComponent().getClassName());
        assertNull(push("arrived", "{\"type\":1001,\"data\":{\"infoId\":\"n1\"}}"));
        assertNull(push("message", "{\"type\":1001,\"data\":{\"infoId\":\"n1\"}}"));
    }
}
