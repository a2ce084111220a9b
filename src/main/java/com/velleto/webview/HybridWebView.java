/*
 * Wires up a WebView for hybrid pages from its constructor. It applies the WebSettings, exposes
 * JsBridge to JavaScript, and installs the chrome and view clients. After that, a caller only
 * needs to attach a PageListener.
 */
package com.velleto.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velleto.ui.base.BaseActivity;

/**
 * 网页客户端外观类
 *
 */
public class HybridWebView {
    private BrowserWebViewClient viewClient;
    private BrowserChromeClient chromeClient;
    private WebView webView;
    private Context context;
    private FrameLayout videoContainer;
    private LinearLayout contentContainer;
    private String url;

    public HybridWebView(Context context, WebView webView, String url, FrameLayout videoContainer, LinearLayout contentLayout) {
        this.webView = webView;
        this.context = context;
        this.contentContainer = contentLayout;
        this.videoContainer = videoContainer;
        this.url = url;
        this.init();
    }

    /**
     * 初始化设置webview
     */
    private void init() {
        // The WebViewSettings constructor does all of its work on the WebView it is given, so the
        // instance is not kept.
        new WebViewSettings(context, webView); //设置配置
        // 使 javascript 能调 java 的方法
        JsBridge jsBridge = new JsBridge(context, webView);
        // Pages reach the bridge's methods as window.TYSNAV.callPhone(...).
        webView.addJavascriptInterface(jsBridge, "TYSNAV");
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException here.
        chromeClient = new BrowserChromeClient((BaseActivity) context, webView, contentContainer, videoContainer);
        viewClient = new BrowserWebViewClient(context, webView);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);
    }

    /**
     * 事件监听
     */
    public void setPageListener(BrowserWebViewClient.PageListener pageListener) {
        // A null listener is ignored, so this method cannot clear a listener that is already set.
        if (pageListener != null) {
            viewClient.setPageListener(pageListener);
        }
    }
}
