package com.cynonor.propertymaster.mlzq.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the open activities (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy), so that they can be finished together.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Created lazily under the class lock, so every thread gets the same instance.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and duplicates are refused, so one removeActivity always takes an activity out.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // A null or untracked activity is ignored here.
        activityStack.remove(activity);
    }

    /**
     * Removes the activity and finishes it.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity of that class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        // This loops over a copy, because finishActivity removes entries from the stack during the
        // loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        // The stack is copied and cleared first, so the finish calls below never touch the live
        // stack.
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: finishes every activity. The process is not ended, so a screen started
     * right after (e.g. the login screen) still opens.
     */
    public void onAppExit(Context context) {
        finishAllActivity();
    }
}
