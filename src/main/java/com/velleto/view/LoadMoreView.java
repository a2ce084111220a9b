/*
 * Footer that a refreshing list shows while it loads more items: a spinner plus a status text.
 * Each show method sets the loading flag, the spinner's visibility and the text together. Only
 * showLoading sets the flag to true and shows the spinner, and isLoading reports that flag to the
 * list.
 */
package com.velleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velleto.R;
import com.threehalf.loadingdrawable.LoadingView;
import com.pribero.frefreshrecyclerview.ILoadMoreView;

public class LoadMoreView extends FrameLayout implements ILoadMoreView {
    private boolean loading = false;
    private LoadingView loadingView;
    private TextView loadText;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this FrameLayout, so the lookups below find children of this view.
        inflate(getContext(), R.layout.view_load_more, this);
        loadingView = (LoadingView) findViewById(R.id.pb_load);
        loadText = (TextView) findViewById(R.id.tv_loadText);
    }

    @Override
    public void showNormal() {
        loading = false;
        loadingView.setVisibility(GONE);
        loadText.setVisibility(VISIBLE);
        loadText.setText(getResources().getString(R.string.load_more_normal));
    }

    @Override
    public void showMessage(String msg) {
        loading = false;
        loadingView.setVisibility(GONE);
        // A null or empty message blanks the text but leaves it visible.
        if (msg != null && msg.length() > 0) {
            loadText.setVisibility(VISIBLE);
            loadText.setText(msg);
        } else {
            loadText.setVisibility(VISIBLE);
            loadText.setText("");
        }
    }

    @Override
    public void showError() {
        loading = false;
        loadingView.setVisibility(GONE);
        loadText.setVisibility(VISIBLE);
        loadText.setText(getResources().getString(R.string.load_more_error));
    }

    @Override
    public void showLoading() {
        // The only place the flag becomes true; any other show method clears it.
        loading = true;
        loadingView.setVisibility(VISIBLE);
        loadText.setVisibility(VISIBLE);
        loadText.setText(getResources().getString(R.string.load_more_loading));
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public View getView() {
        // Returns this view, which acts both as the controller and as the displayed footer.
        return this;
    }
}
