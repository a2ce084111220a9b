/*
 * Screen that shows a web page in a WebViewFragment under a title bar. start passes the url and
 * title as intent extras and launches the screen in a new task. initView reads them back, sets the
 * title and puts the fragment for the url into main_frame.
 */
package com.velleto.ui;

import android.content.Context;
import android.content.Intent;

import com.velleto.R;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.Logger;
import com.velleto.view.TitleBar;

public class ActWebView extends BaseActivity {


    private String url = "";
    private TitleBar titleBar;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ActWebView.class);
        // An empty url makes start return before launching, so no screen opens and only a debug
        // line is logged.
        if (EmptyUtils.isEmpty(url)) {
            Logger.debug("url为空");
            return;
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The new-task flag lets a context that is not an activity, such as the application
        // context, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        titleBar = new TitleBar(activity);
        titleBar.setTitle(title);
        WebViewFragment fragment = WebViewFragment.newInstance(url);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
        getSupportFragmentManager().beginTransaction().hide(fragment).show(fragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
