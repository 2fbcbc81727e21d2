/*
 * Keeps a process-wide stack of activities that callers push and pop through addActivity and
 * removeActivity, with lookup and shutdown built on it. getInstance creates the instance and the
 * raw Stack together under a class lock with double-checked locking. currentActivity reads the
 * last entry, findActivity and hasActivity match by local class name, and the finish methods call
 * finish on entries. appExit finishes every entry, empties the stack and then ends the process.
 */
package cn.galvilio.base;

import android.app.Activity;

import cn.galvilio.ui.utils.LogUtil;

import java.util.NoSuchElementException;
import java.util.Stack;

/***
 * activity管理
 */
public class AppManager {
	public static volatile AppManager instance;

	public static Stack activityStack;

	public static AppManager getInstance() {
		if (instance == null) {
			synchronized (AppManager.class) {
				if (instance == null) {
					instance = new AppManager();
					// The stack exists only once this branch has run, and every instance method
					// reads it directly, so getInstance has to come first.
					activityStack = new Stack();
				}
			}
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {

		activityStack.add(activity);
	}

	/**
	 * 从堆栈移除Activity
	 */
	public void removeActivity(Activity activity) {

		activityStack.remove(activity);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		try {
			// lastElement throws NoSuchElementException on an empty stack; that case is logged and
			// becomes a null result.
			Activity activity = (Activity)activityStack.lastElement();
			return activity;
		} catch (NoSuchElementException e) {
			LogUtil.logDebug("AppManager","NoSuchElementException catch");
		}
		return null;
	}

	public Activity findActivity(String className) {
		for (int i = 0; i < activityStack.size(); i++) {
			if(null != activityStack.get(i)){
				if(className.equals(((Activity)activityStack.get(i)).getLocalClassName())){
					return (Activity)activityStack.get(i);
				}
			}
		}
		return null;
	}


	/**
	 * 结束指定的Activity
	 */
	public synchronized void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}


	public synchronized void finishActivitiesOfClass(Class cls){
		for (int i = 0; i < activityStack.size(); i++){
			// Uses exact class equality, so an instance of a subclass of cls is not finished;
			// matching entries are finished here but stay in the stack.
			if ( ((Activity)activityStack.get(i)).getClass().equals(cls)){
				finishActivity((Activity)activityStack.get(i));
			}
		}

	}

	/**
	 * 是否存在指定实例的Activity
	 */
	public boolean hasActivity(String localClassName) {
		if (findActivity(localClassName) == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 结束所有Activity
	 */
	public synchronized void finishAllActivities() {
		for (int i = 0; i < activityStack.size(); i++) {
			if (null != activityStack.get(i)) {
				((Activity) activityStack.get(i)).finish();
			}

		}
		activityStack.clear();
	}


	public void appExit() {
		finishAllActivities();
		// Runs only after every activity is finished and the stack cleared; killing the own pid
		// ends the process, with System.exit as the following step.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}


}
