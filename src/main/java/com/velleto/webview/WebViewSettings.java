/*
 * Applies the WebView configuration in its constructor: JavaScript, storage, geolocation, zoom,
 * caching and image loading. The cache mode depends on connectivity at construction time, and the
 * zoom setup depends on the API level. Downloads are handed to an ACTION_VIEW intent for whichever
 * app handles the URL.
 */
package com.velleto.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.velleto.utils.NetworkUtils;

import java.lang.reflect.Method;

/**
 * webview 设置
 *
 */
public class WebViewSettings {

    /**
     * Set only by setupZoomControls on devices before Honeycomb; otherwise it stays null.
     */
    ZoomButtonsController zoomButtonsController;

    @SuppressWarnings("deprecation")
    public WebViewSettings(Context context, WebView webView) {
        // One path is shared by the app cache and the database files, under the app's private
        // files directory.
        String mCacheDir = context.getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true); //打开多窗口
        webSetting.setGeolocationEnabled(true); //定位
        webSetting.setGeolocationDatabasePath(context.getFilesDir().getPath());
        webSetting.setAllowFileAccess(true); //设置可以访问文件
        webSetting.setSupportZoom(true); //支持手势缩放
        webSetting.setBuiltInZoomControls(true); //显示缩放按钮
        webSetting.setDatabaseEnabled(true); //启用数据库存储
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false); //多窗口
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true); //启用缓存
        webSetting.setAppCachePath(mCacheDir); //设置缓存目录
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        // The cache mode is chosen once, here. Online it uses normal HTTP caching; offline it
        // serves cached copies even when stale and goes to the network only on a miss.
        if (NetworkUtils.isNetworkConnected(context)) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // https 页面可加载 http 图片等资源，但不加载 http 脚本
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSetting.setDatabasePath(mCacheDir);
        // Before KitKat, images start switched off, and BrowserWebViewClient.onPageFinished turns
        // them back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }

        // Keeps pinch zoom while hiding the on-screen zoom buttons.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setBuiltInZoomControls(true);
            webSetting.setDisplayZoomControls(false);
        } else {
            setupZoomControls();
        }
        setupDownloads(context, webView);
    }

    /**
     * Reflective lookup used on old API levels; any failure is logged and zoomButtonsController
     * stays null.
     */
    private void setupZoomControls() {
        try {
            Class webview = Class.forName("android.webkit.WebView");
            Method getZoomButtonsController = webview.getMethod("getZoomButtonsController");
            zoomButtonsController = (ZoomButtonsController) getZoomButtonsController.invoke(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupDownloads(final Context context, WebView webView) {
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // The download URL is opened with ACTION_VIEW so another app handles the file; if
                // no app can handle it, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            }
        });
    }
}
