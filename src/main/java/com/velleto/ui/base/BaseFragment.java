/*
 * Base fragment whose onCreateView inflates the layout from getLayoutId, binds it and registers on
 * the event bus. It then calls initView and initData before trying a lazy load. lazyLoad runs once
 * per created view, and only when viewCreated and visible are both true. visible is driven by
 * setUserVisibleHint (paging) and onHiddenChanged (show and hide), so whichever comes last, view
 * creation or becoming visible, triggers the load. Bus events are passed on the main thread to
 * onEvent and onStickyEvent, and resume and pause report page start and end to the analytics
 * agent.
 */
package com.velleto.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.velleto.entity.user.UserEntity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.Logger;
import com.velleto.utils.TitleBar;
import com.velleto.utils.ToastUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventBusUtil;
import com.velleto.widget.LoadLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶级父类Fragment,其他Fragment继承此类
 */

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context context;
    protected LayoutInflater inflater;
    private TitleBar titleBar;

    public abstract int getLayoutId();

    /**
     * 加载View
     */
    public abstract void initView();



    public abstract void initData();

    /**
     * 懒加载
     */
    public abstract void lazyLoad();

    /**
     * rootView is assigned in onCreateView, so this works only from that point on.
     */
    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The intent's target is resolved against the given context, but the fragment's own
     * startActivity launches it. Extras are copied only for a non-null bundle.
     */
    protected void openActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    protected void openActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        this.startActivity(intent);
    }


    public void setRightClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setState(LoadLayout.STATE_LOADING);
            titleBar.setRetryListener(listener);
        }
    }

    /**
     * 接受消息
     */
    protected void onEvent(Event event) {
    }

    public void setLoadState(int state) {
        if (titleBar != null) {
            titleBar.setState(state);
        }
    }

    protected void onStickyEvent(Event event) {
    }

    public void showToast(String msg) {
        if (!EmptyUtils.isEmpty(msg)) {
            ToastUtils.showShort(context, msg);
        }
    }

    protected boolean isLogin() {
        UserEntity user = UserManager.getInstance().getUser();
        if (user == null || EmptyUtils.isEmpty(user.getMember_id())) {
            return false;
        }
        return true;
    }

    /**
     * 初始化标题
     */
    public void initTitleBar() {
        // Uses rootView and inflater, so call it after onCreateView has assigned them, for example
        // from initView.
        titleBar = new TitleBar(rootView, inflater);
    }

    private boolean viewCreated;

    private boolean firstLoad = true;

    private boolean visible;

    /**
     * Example: in a pager, setUserVisibleHint(true) may arrive while viewCreated is still false,
     * so nothing happens. onCreateView then sets viewCreated, and its call here runs lazyLoad
     * once, clearing firstLoad so later visibility changes skip it.
     */
    protected void tryLazyLoad() {
        if (viewCreated && visible) {
            if (firstLoad) {
                firstLoad = false;
                lazyLoad();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Reset so each newly created view gets its own single lazyLoad.
        firstLoad = true;

        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);// 初始化界面
        ButterKnife.bind(this, rootView);
        EventBusUtil.register(this);// 初始化EventBus


        viewCreated = true;
        initView();

        initData();
        tryLazyLoad();



        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        Logger.infoTagged("","fragment====onDestroyView");
        // Releases the bindings made in onCreateView; bus registration stays in place until
        // onDestroy.
        ButterKnife.unbind(this);
    }

    /**
     * 接受消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            onEvent(event);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { //fragment可见
            visible = true;
            tryLazyLoad();
        } else {//fragment隐藏
            visible = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart(getClass().getSimpleName());
    }

    /**
     * 接受消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(Event event) {
        if (event != null) {
            onStickyEvent(event);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {    //fragment可见
            visible = true;
            tryLazyLoad();
        } else {
            visible = false;
        }
    }
}
