/*
 * Shows a single URL, passed in through newInstance, in a WebView nested inside a swipe layout
 * whose pull-to-refresh is turned off. initView reads the argument, inflates the web content into
 * swipeContainer and hands the WebView to HybridWebView, which reports page events back to this
 * fragment. The page is only loaded in lazyLoad. onEvent updates the progress bar or turns share,
 * login and open-URL requests into a share call or a new screen. The lifecycle callbacks pause,
 * resume and tear down the WebView, so initView must run before any of them.
 */
package com.velleto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.entity.hybrid.ShareData;
import com.velleto.entity.hybrid.ShareEntity;
import com.velleto.entity.web.OpenUrl;
import com.velleto.ui.base.BaseFragment;
import com.velleto.ui.home.ActNewsDetailMain;
import com.velleto.ui.video.ActVideoDetail;
import com.velleto.utils.ShareUtils;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.webview.BrowserWebViewClient;
import com.velleto.webview.HybridWebView;

/*
webview 组件类
 */
public class WebViewFragment extends BaseFragment implements BrowserWebViewClient.PageListener {

    /**
     * Filled in by the view binder; initView adds the inflated web content into it.
     */
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    WebView webView;
    private HybridWebView webPageHelper;
    private ProgressBar progressBar;

    /**
     * Stays empty until initView reads the argument, and lazyLoad loads whatever it holds.
     */
    private String url = "";

    /**
     * The URL goes under the "url" key of the arguments bundle, which getUrlArgument reads back
     * later.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment must have been created through newInstance, because this reads the arguments
     * bundle that newInstance sets.
     */
    private String getUrlArgument() {
        return getArguments().getString("url");
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void onEvent(Event event) {
        // The data is unboxed to an int. A value of 100 hides the bar, and any other value, such
        // as 40, shows the bar and sets it to 40.
        if (event.getCode() == EventCode.show_progress) {
            int progress = (int) event.getData();
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        } else if (EventCode.hybrid_share == event.getCode()) {
            // The description is passed twice, once as the text and again as the last argument,
            // next to the image, title and link.
            ShareEntity shareEntity = (ShareEntity) event.getData();
            ShareData shareData = shareEntity.getData();
            ShareUtils.share(context, shareEntity.getChannel(), shareData.getDesc(), shareData.getImgUrl(), shareData.getTitle(),
                    shareData.getLink(),shareData.getDesc());
        }else if (EventCode.hybrid_login == event.getCode()) {
            Intent intent = new Intent(context,ActLogin.class);
            context.startActivity(intent);
        }else if (EventCode.hybrid_openurl == event.getCode()) {
            OpenUrl openUrlEntity = (OpenUrl)event.getData();
            openUrl(openUrlEntity);
        }

    }

    /**
     * A null entity does nothing. "news" opens the news detail with the URL, id and type, and
     * "video" opens the video detail with only the id. Any other type, including null, opens the
     * URL in the generic web screen with an empty second string.
     */
    private void openUrl(OpenUrl openUrlEntity) {
        if (null != openUrlEntity) {
            if ("news".equals(openUrlEntity.getContent_type())) {
                ActNewsDetailMain.start(context, openUrlEntity.getUrl(), openUrlEntity.getInfo_id(),openUrlEntity.getContent_type());
            } else if ("video".equals(openUrlEntity.getContent_type())) {
                ActVideoDetail.start(context, openUrlEntity.getInfo_id());
            } else {
                ActWebView.start(context, openUrlEntity.getUrl(), "");
            }
        }
    }

    @Override
    public void initView() {
        url = getUrlArgument();


        // The content is inflated without a parent and then added to swipeContainer by hand.
        View v = inflater.inflate(R.layout.include_nested_scrollview, null);
        swipeContainer.addView(v);
        // A WebView left from an earlier initView call is destroyed before the field is replaced.
        if (webView != null) {
            webView.destroy();
        }
        webView = (WebView) v.findViewById(R.id.web_webview);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_load);

        /*禁止下拉刷新*/
        swipeContainer.setEnabled(false);

        // Registering this fragment as the PageListener sends page start and finish callbacks
        // here.
        webPageHelper = new HybridWebView(context, webView, url, null, null);
        webPageHelper.setPageListener(this);
    }

    @Override
    public void initData() {
        initRefresh();
    }

    /**
     * The listener only fires if the layout is enabled again, because initView disabled it.
     */
    private void initRefresh() {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                webView.reload();


            }
        });
    }


    @Override
    public void lazyLoad() {
        webView.loadUrl(url);
    }


    @Override
    public void onPageStart() {

    }

    /**
     * Stops any refresh spinner, and the null check covers a field the binder has already cleared.
     */
    @Override
    public void onPageFinish() {
        if (null != swipeContainer) {
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * The page is blanked and loading stopped, both clients detached so no more callbacks arrive,
     * and history cleared before the destroy call. The field is then nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearHistory();
        webView.destroy();

        webView = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one, and onResume undoes it with resumeTimers.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        Log.e("WebViewFragment", "onResume===>" + url);
    }
}
