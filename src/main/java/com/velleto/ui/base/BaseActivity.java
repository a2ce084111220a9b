/*
 * Base activity whose onCreate runs a fixed setup sequence: it sets the layout from getLayoutId,
 * binds views with ButterKnife, registers on the event bus and turns on left-edge swipe-back. It
 * then calls initView, applies status bar styling when useStatusBar is true, and finally calls
 * initData and initListener. Bus events reach onEventBusCome and onStickyEventBusCome on the main
 * thread and are passed to the onEvent and onStickyEvent hooks. onResume and onPause report page
 * start and end to the analytics agent under the class's simple name, and onDestroy unregisters
 * from the bus.
 */
package com.velleto.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.velleto.R;
import com.velleto.entity.user.UserEntity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.Logger;
import com.velleto.utils.TitleBar;
import com.velleto.utils.ToastUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.WindowHelper;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventBusUtil;
import com.velleto.utils.statusbar.StatusBarUtil;
import com.velleto.view.LoadingDialog;
import com.velleto.widget.LoadLayout;
import com.velleto.widget.SwipeBackLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**顶级父类Activity,其他Activity继承此类*/
public abstract class BaseActivity extends BaseSwipeBackActivity{

	public BaseActivity activity;
	protected Context context;
	protected LayoutInflater inflater;
	private TitleBar titleBar;
	/**
	 * Read only after initView returns, so a subclass may switch it off in a field initializer or
	 * inside initView.
	 */
	protected boolean useStatusBar = true;
	private SwipeBackLayout swipeBackLayout;

	/**
	 * Does nothing until initTitleBar has created the title bar. After that it puts the bar in the
	 * LoadLayout loading state and registers the listener as its retry listener.
	 */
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


	/**
	 * Bundle extras are copied into the intent only when the bundle is non-null. With finish true,
	 * this activity closes right after starting the target, so back does not return to it.
	 */
	protected void openActivity(Class<?> clazz, Bundle bundle, boolean finish) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		this.startActivity(intent);
		if (finish) {
			this.finish();
		}
	}

	public void showLoading(String msg) {
		showLoading(msg, false);
	}

	public void showLoading(String msg, boolean isFinish) {
		// The loading dialog shows msg as its text and stays until dismissLoading is called.
		LoadingDialog.showLoading(context, msg, isFinish);
	}

	public void setLoadState(int state) {
		if (titleBar != null) {
			titleBar.setState(state);
		}
	}

	protected void onStickyEvent(Event event) {
	}

	public abstract int getLayoutId();

	/**
	 * True only when UserManager holds a user whose member id is non-empty; a null user or an
	 * empty id counts as logged out.
	 */
	protected boolean isLogin() {
		UserEntity user = UserManager.getInstance().getUser();
		if (user != null && !EmptyUtils.isEmpty(user.getMember_id())) {
			return true;
		} else {
			return false;
		}
	}

	/** 初始化标题 */
	public void initTitleBar() {
		// Must be called from subclasses once the layout is set; until then setLoadState and
		// setRightClickListener do nothing.
		titleBar = new TitleBar(this);
	}

	/** 加载View */
	public abstract void initView();

	public abstract void initData();

	public abstract void initListener();

	/**
	 * Shows the message as a toast. Empty messages are ignored.
	 */
	public void showToast(String msg) {
		if (!EmptyUtils.isEmpty(msg)) {
			ToastUtils.showShort(this, msg);
		}
	}

	public void openActivity(Class<?> clazz, Bundle bundle) {
		openActivity(clazz, bundle, false);
	}

	/**关闭加载框*/
	public void dismissLoading(){
		LoadingDialog.hideLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: the superclass creates the SwipeBackLayout that getSwipeBackLayout
		// returns below.
		super.onCreate(savedInstanceState);
		Logger.debug("======>>>");
		activity = this;
		context = this;
		inflater = LayoutInflater.from(context);
		setContentView(getLayoutId());// 初始化界面
		ButterKnife.bind(this);
		// Paired with unregister in onDestroy. Registering here, before initView, means a stored
		// sticky event can reach onStickyEvent before the views are set up.
		EventBusUtil.register(this);// 初始化EventBus

		//滑动关闭界面
		swipeBackLayout = getSwipeBackLayout();
		// Enables swipe-to-close from the left edge.
		swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

		initView();
		if (useStatusBar) {
			WindowHelper.setStatusBarDarkMode(activity, true);// 是否有状态栏
			StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));// 设置状态栏颜色
		}
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name is the runtime subclass name, matching onPageStart in onResume, so each
		// visible period is reported as one page.
		AnalyticsAgent.onPageEnd(getClass().getSimpleName());
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(getClass().getSimpleName());
		AnalyticsAgent.onResume(this);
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

	/**
	 * 接受消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onStickyEventBusCome(Event event) {
		if (event != null) {
			onStickyEvent(event);
		}
	}
}
