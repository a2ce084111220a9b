/*
 * WebViewClient that decides where each navigation goes. URLs with the dwjhybrid scheme become app
 * actions that are looked up in HybridActions and run through a HybridEvent. youku links are left
 * to WebView, and any other URL is loaded into the same WebView by the app. It also records the
 * last finished URL, turns image loading on when a page finishes, tells an optional PageListener
 * about start and finish, and cancels loads that hit an SSL error.
 */
package com.velleto.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velleto.utils.Logger;
import com.velleto.utils.event.HybridEvent;

/**
 * webview 客户端 继承WebViewClient
 *
 */
public class BrowserWebViewClient extends WebViewClient {
    /**
     * 当前有效的url
     */
    private String currentUrl = "";
    /**
     * Optional and null until setPageListener is called; every callback checks for that.
     */
    private PageListener pageListener;
    private Context context;
    private WebView webView;

    public interface PageListener {
        void onPageStart();
        void onPageFinish();
    }

    public BrowserWebViewClient(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.currentUrl = url;
        // On older API levels image loading starts switched off (see WebViewSettings), so it is
        // switched on here once a page has finished.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }

        if (this.pageListener != null) {
            this.pageListener.onPageFinish();
        }
    }

    /**
     * 开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favico) {
        Logger.info("webstarturl","=="+"starturl=="+url);
        url.toLowerCase();
        if (pageListener != null) {
            pageListener.onPageStart();
        }
        super.onPageStarted(view, url, favico);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//处理https请求
        // Cancelling makes WebView stop the load, so content with a certificate error is not
        // displayed.
        handler.cancel();
    }

    /**
     * 是否重写加载某个URL
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both overloads share handleUrl; this one serves API 21 and above, where WebView passes a
        // WebResourceRequest.
        return handleUrl(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("weburl","=="+"shouldurl=="+url);
        return handleUrl(view, url);
    }

    /**
     * hybrid事件派发
     */
    private void dispatchHybridEvent(String actionType, String data, String websiteCallback)
            throws IllegalAccessException, InstantiationException {
        // This can be null for an unknown action; handleUrl normally checks that the action is
        // registered before it calls here.
        Class dispatchClass = HybridActions.ActionRegistry.findActionClass(actionType);
        HybridEvent event = new HybridEvent();
        event.onAction(webView, data, dispatchClass, websiteCallback);
    }

    //处理url; true when the app took the link (an app action, or a page it loaded itself)
    private boolean handleUrl(WebView view, Object request) {
        // The request is either a WebResourceRequest or a String, depending on which overload made
        // the call.
        String url = ""; //地址
        boolean isResourceRequest=false;
        boolean isString=false;
        if (request instanceof WebResourceRequest) {
            isResourceRequest=true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                url = ((WebResourceRequest)request).getUrl().toString();
            }
        } else if (request instanceof String) {
            isString=true;
            url = (String) request;
        }

        Uri accessUri = Uri.parse(url);
        String scheme = accessUri.getScheme();
        if ("youku".equals(scheme)) {
            return false;
        } else if ("dwjhybrid".equals(scheme)) {
            String action = accessUri.getHost();
            String data = accessUri.getQueryParameter("param");
            String callback = accessUri.getQueryParameter("callback");
            // An unregistered action falls back to WebView's default handling of the URL.
            if (HybridActions.ActionRegistry.findActionClass(action) == null) { //不是app的事件跳转
                if (isResourceRequest) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        return super.shouldOverrideUrlLoading(view, (WebResourceRequest) request);
                    }
                } else if (isString) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            try {
                dispatchHybridEvent(action, data, callback);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            // A registered action is always consumed, even when dispatch throws; the exception is
            // only logged.
            return true;
        }

        // Any other scheme, including http and https, is loaded into this WebView, so such links
        // open here rather than in another app.
        view.loadUrl(url);
        return true;
    }
}
