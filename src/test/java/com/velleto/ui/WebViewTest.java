/*
 * Drives the in-app web screen under Robolectric and checks how it reacts to what a page does.
 * openPage launches ActWebView through its static start helper, builds the activity from the
 * intent that call queued, and keeps its WebView. The tests then call the shadowed WebViewClient
 * and WebChromeClient directly, as a loading page would. They read back started intents, the last
 * loaded URL, the latest dialog and view state. Links with the dwjhybrid scheme carry a
 * URL-encoded JSON param and must be handled by the app, while other links load in the same
 * WebView.
 */
package com.velleto.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velleto.Host;
import com.velleto.R;
import com.velleto.ui.video.ActVideoDetail;
import com.velleto.webview.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Rebuilt by openPage before every test; web is the screen's R.id.web_webview view.
     */
    private ActWebView screen;
    private WebView web;

    @Before
    public void openPage() {
        Application app = RuntimeEnvironment.getApplication();
        ActWebView.start(app, "http://cdn.service.example/market/c5.html", "C5行情");
        // The activity is only created when Robolectric builds it from this queued intent, so the
        // URL and title extras that start put in reach its setup.
        Intent started = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActWebView.class, started).setup().get();
        // Runs work the screen posted during setup, such as the first load, before any test reads
        // its state.
        ShadowLooper.idleMainLooper();
        web = (WebView) screen.findViewById(R.id.web_webview);
    }

    /** Follows a link as the page would; returns the screen the app opened, if any. */
    private Intent follow(String url) {
        // The return value is ignored here; idling runs any work the handler posted.
        // getNextStartedActivity gives null when nothing was launched, which the pay case relies
        // on.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String action(String action, String param) throws Exception {
        return "dwjhybrid://" + action + "?param=" + URLEncoder.encode(param, "UTF-8");
    }

    @Test
    public void pageOpensWithItsTitleAndShowsLoadProgress() {
        assertEquals("C5行情", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://cdn.service.example/market/c5.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        ProgressBar progress = (ProgressBar) screen.findViewById(R.id.pb_load);
        // At 40 the bar must be visible and show 40. At 100 it must be gone.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, progress.getVisibility());

        // An empty URL must not launch the screen at all.
        ActWebView.start(RuntimeEnvironment.getApplication(), "", "空");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void appActionsAreTakenByTheAppAndOtherLinksLoadInThePage() throws Exception {
        // openurl branches on content_type: video opens ActVideoDetail, and web opens a new web
        // screen with the link in its url extra.
        assertEquals(ActLogin.class.getName(), follow(action("login", "{}")).getComponent().getClassName());
        Intent video = follow(action("openurl", "{\"content_type\":\"video\",\"info_id\":\"v1\"}"));
        assertEquals(ActVideoDetail.class.getName(), video.getComponent().getClassName());
        Intent page = follow(action("openurl", "{\"content_type\":\"web\",\"url\":\"http://cdn.service.example/about.html\"}"));
        assertEquals("http://cdn.service.example/about.html", page.getStringExtra("url"));

        // A plain http link is claimed with true and loaded in the same WebView, not handed to
        // another app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://cdn.service.example/market/op.html"));
        assertEquals("http://cdn.service.example/market/op.html", shadowOf(web).getLastLoadedUrl());
        // An unrecognised action starts nothing and leaves the loaded page unchanged.
        assertNull(follow(action("pay", "{}")));
        assertEquals("http://cdn.service.example/market/op.html", shadowOf(web).getLastLoadedUrl());
        // App actions also return true, so the WebView never tries to navigate to the dwjhybrid
        // scheme itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, action("login", "{}")));
    }

    @Test
    public void sharedPageGoesToTheChosenPlatformWithoutAnImageThatIsNoWebAddress() throws Exception {
        // A file: image is left out of the sheet's text, which holds only the description and
        // link, joined by a newline.
        follow(action("share", "{\"channel\":\"qq\",\"data\":{\"title\":\"C5行情\",\"desc\":\"今日价格\",\"imgUrl\":\"file:///sdcard/a.png\",\"link\":\"http://cdn.service.example/market/c5.html\"}}"));
        List<String> sheet = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.contains("QQ"));
        assertTrue(sheet.contains("C5行情"));
        assertTrue(sheet.contains("今日价格\nhttp://cdn.service.example/market/c5.html"));
        ShadowDialog.getLatestDialog().dismiss();

        // With an http image the URL becomes a third line after the description and link.
        follow(action("share", "{\"channel\":\"line\",\"data\":{\"title\":\"C5行情\",\"desc\":\"今日价格\",\"imgUrl\":\"http://cdn.service.example/c5.png\",\"link\":\"http://cdn.service.example/market/c5.html\"}}"));
        sheet = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.contains("分享"));
        assertTrue(sheet.contains("今日价格\nhttp://cdn.service.example/market/c5.html\nhttp://cdn.service.example/c5.png"));
        ShadowDialog.getLatestDialog().dismiss();

        // With no channel and an empty image, a sheet is still shown.
        follow(action("share", "{\"data\":{\"title\":\"C5行情\",\"desc\":\"今日价格\",\"imgUrl\":\"\",\"link\":\"http://cdn.service.example/market/c5.html\"}}"));
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享"));
    }

    @Test
    public void pageCallsThePhoneThroughTheBridge() {
        // Page script reaches the app through the JsBridge registered under the name TYSNAV.
        // callPhone opens the dialer with a tel: URI instead of placing the call.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("TYSNAV");
        bridge.callPhone("4001234567");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
