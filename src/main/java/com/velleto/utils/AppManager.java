/*
 * Keeps one process-wide stack of activities so callers can read the topmost one, finish it,
 * unwind to a given class, or close every instance of a class. The stack is created on the first
 * push; until then the other methods do nothing or return null.
 */
package com.velleto.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序管理类：用于管理Activity
 */
public class AppManager {

 	private static AppManager instance;

	// Activity栈
	private static Stack<Activity> activityStack;


	private AppManager() {}

	/**
	 * 单一实例
	 */
	public static AppManager getInstance() {
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void push(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}


	/**
	 * 依次结束栈顶的Activity，直到栈顶为指定类
	 */
	@SuppressWarnings("rawtypes")
	public void popUntil(Class toClass) {
		Activity act;
		do{
			// currentActivity yields null for a missing or empty stack, which ends the loop; if no
			// entry matches toClass, every activity is finished.
			act = currentActivity();
			if(act == null){
				break;
			}
			// The match is on the exact class, so a subclass of toClass does not stop the
			// unwinding.
			if(act.getClass().equals(toClass)){
				break;
			}
			// The loop only advances because this call removes act from the stack.
			finishActivity(act);
		}while(true);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	@SuppressWarnings("unused")
	public Activity currentActivity() {
		Activity activity = null;
		try {
			// lastElement throws NullPointerException before the first push and
			// NoSuchElementException on an empty stack; both are caught, so the result is null.
			activity = activityStack.lastElement();
		} catch (Exception e) {
		}
		return activity;
	}

	/**
	 * 结束指定的Activity
	 */
	@SuppressWarnings("unused")
	public void finishActivity(Activity activity) {
		if (activityStack != null && activityStack.size() > 0) {
			if (activity != null) {
				activity.finish();
				activityStack.remove(activity);
				activity = null;
			}
		}
	}

	/**
	 * 结束指定类的Activity
	 */
	@SuppressWarnings("rawtypes")
	public void finishActivity(Class cls) {
		if (activityStack != null) {
			// Iterates over a copy because finishActivity removes entries from the stack during
			// the loop.
			for (Activity activity : new java.util.ArrayList<Activity>(activityStack)) {
				if (activity.getClass().equals(cls)) {
					finishActivity(activity);
				}
			}
		}
	}
}
