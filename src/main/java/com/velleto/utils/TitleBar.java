/*
 * Switches a LoadLayout in the host layout between loading, empty and error views, and forwards
 * retry taps to one listener. Either constructor finds the view with id load_layout, inflates the
 * three state views without attaching them, registers itself on the refresh text of the empty and
 * error views, and starts in the loading state. Callers then drive it with setState and
 * setRetryListener.
 */
package com.velleto.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.widget.LoadLayout;

/**
 * desc: 网络加载状态显示（加载中、空、错误）
 */
public class TitleBar implements View.OnClickListener{
    private TextView errorRefreshText, emptyRefreshText;
    private View loadingView, emptyView, errorView;
    private View.OnClickListener retryListener;
    private LoadLayout loadLayout;

    public TitleBar(Activity activity){
        super();
        initFromActivity(activity);
    }

    public TitleBar(View view, LayoutInflater layoutInflater){
        super();
        initFromView(view, layoutInflater);
    }

    private void initFromActivity(Activity activity){
        try {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // If the layout has no load_layout this is null and the chain below throws; the catch
            // logs a hint and loadLayout stays null, so later setState calls throw
            // NullPointerException.
            loadLayout = ((LoadLayout) activity.findViewById(R.id.load_layout));

            // Inflating against loadLayout with attach false gives each view its layout params
            // without adding it; the views are handed to loadLayout below.
            loadingView = layoutInflater.inflate(R.layout.view_loading, loadLayout, false);
            emptyView = layoutInflater.inflate(R.layout.view_load_empty, loadLayout, false);
            emptyRefreshText = ((TextView) emptyView.findViewById(R.id.tv_null_refresh));
            emptyRefreshText.setOnClickListener(this);
            errorView = layoutInflater.inflate(R.layout.view_load_error, loadLayout, false);
            errorRefreshText = ((TextView) errorView.findViewById(R.id.tv_refresh));
            errorRefreshText.setOnClickListener(this);
            // All three views are registered before the initial loading state is set.
            loadLayout.setEmptyView(emptyView).setLoadingView(loadingView).setErrorView(errorView).setState(LoadLayout.STATE_LOADING);
        }catch (Exception e){
            Logger.infoTagged("LoadLayoutUtil:", "兄弟请先在您的Fragment布局中添加<include " + "layout=" + "\"@layout/include_load_layout\"" + "></include>");
            e.printStackTrace();
        }
    }

    private void initFromView(View view, LayoutInflater layoutInflater){
        try {
            // Same steps as initFromActivity, but load_layout is searched inside the given view,
            // such as a fragment's root, using the caller's inflater.
            loadLayout = (LoadLayout) view.findViewById(R.id.load_layout);
            loadingView = layoutInflater.inflate(R.layout.view_loading, loadLayout, false);
            emptyView = layoutInflater.inflate(R.layout.view_load_empty, loadLayout, false);
            emptyRefreshText = ((TextView) emptyView.findViewById(R.id.tv_null_refresh));
            emptyRefreshText.setOnClickListener(this);
            errorView = layoutInflater.inflate(R.layout.view_load_error, loadLayout, false);
            errorRefreshText = ((TextView) errorView.findViewById(R.id.tv_refresh));
            errorRefreshText.setOnClickListener(this);
            loadLayout.setEmptyView(emptyView).setLoadingView(loadingView).setErrorView(errorView).setState(LoadLayout.STATE_LOADING);
        }catch (Exception e){
            Logger.infoTagged("LoadLayoutUtil:", "兄弟请先在您的Fragment布局中添加<include " + "layout=" + "\"@layout/include_load_layout\"" + "></include>");
            e.printStackTrace();
        }
    }

    /**
     * Expects LoadLayout's state constants, such as STATE_LOADING.
     */
    public void setState(int state){
        loadLayout.setState(state);
    }

    public void setRetryListener(View.OnClickListener listener){
        // Only stored; onClick reads it at click time, so it can be set any time after
        // construction.
        retryListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_null_refresh:
            case R.id.tv_refresh:{
                if (retryListener != null) {
                    // Both refresh texts pass errorRefreshText as the view, so the listener cannot
                    // tell a retry from the empty view from one from the error view.
                    retryListener.onClick(errorRefreshText);
                }
            }
        }
    }
}
