/*
 * WebChromeClient for the hybrid browser screen. It forwards page titles to a listener, posts load
 * progress as an event-bus event, opens an image picker for file inputs, and swaps between the
 * normal content layout and a full-screen container for HTML5 video. The full-screen view and its
 * callback are kept between onShowCustomView and onHideCustomView, and the orientation is switched
 * to landscape and back to portrait around them.
 */
package com.velleto.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.utils.event.EventBusUtil;

/**
 * 浏览器壳子，功能方法都由这个类继承 WebChromeClient
 *
 */
public class BrowserChromeClient extends WebChromeClient {
    /**
     * Container that hosts the full-screen custom view; the constructor receives it as the video
     * parameter.
     */
    private FrameLayout contentFrame;
    private WebView webView;
    private LinearLayout contentContainer;
    /**
     * Set when a full-screen view is added and cleared in onHideCustomView; it serves as the flag
     * for whether one is showing.
     */
    private View fullscreenView;
    private CustomViewCallback customViewCallback;
    private FileChooserListener fileChooserListener;
    private TitleListener titleListener;
    private BaseActivity activity;

    public BrowserChromeClient(BaseActivity activity, WebView webView, LinearLayout content, FrameLayout video) {
        this.contentFrame = video;
        this.contentContainer = content;
        this.webView = webView;
        this.activity = activity;
    }

    public interface TitleListener {
        void onTitleReceived(String title);
    }


    public interface FileChooserListener {
        void onFileChooserRequested(ValueCallback<Uri[]> uploadFile);
    }

    /**
     * Builds a chooser limited to images, hands the upload callback to the listener when one is
     * set, and then starts the picker with request code 2, so the result comes back to the
     * activity's onActivityResult under that code.
     */
    private void openFileChooser(ValueCallback<Uri[]> uploadFile) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        if (fileChooserListener != null) {
            fileChooserListener.onFileChooserRequested(uploadFile);
        }
        activity.startActivityForResult(chooserIntent, 2);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        openFileChooser(filePathCallback);
        // Returning true tells WebView that this client owns filePathCallback and will answer it
        // later.
        return true;
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (title != null && titleListener != null) {
            titleListener.onTitleReceived(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Each progress step, from 0 to 100, is posted as a show_progress event rather than drawn
        // here.
        EventBusUtil.sendEvent(new Event<Integer>(EventCode.show_progress, newProgress));
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Without both containers there is nowhere to move the video, so the request is ignored.
        if (contentFrame == null || this.contentContainer == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        contentContainer.setVisibility(View.GONE);

        // If a full-screen view is already present, the new request is answered as hidden and the
        // old view is removed, so no second view is stacked.
        if (fullscreenView != null) {
            callback.onCustomViewHidden();
            contentFrame.removeView(fullscreenView);
            return;
        }
        contentFrame.addView(view);
        fullscreenView = view;
        customViewCallback = callback;
        contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (contentFrame == null || this.contentContainer == null) {
            return;
        }
        // There is nothing to undo when no view is showing, and this check also keeps
        // customViewCallback from being used before it is set.
        if (fullscreenView == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullscreenView.setVisibility(View.GONE);
        contentFrame.removeView(fullscreenView);
        fullscreenView = null;
        contentFrame.setVisibility(View.GONE);
        // Tells WebView the custom view is gone so it can return the video to the page.
        customViewCallback.onCustomViewHidden();
        contentContainer.setVisibility(View.VISIBLE);
    }
}
