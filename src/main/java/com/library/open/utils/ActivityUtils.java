/*
 * Two checks of whether an Activity is in front. isActivityOnTop looks at one activity's state,
 * and isTopOfStackActivity compares the top of the running task with a class name.
 */
package com.library.open.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Activity工具类
 */
public class ActivityUtils {

    /**
     * 该Activity是否在最前面（已resume、未pause、未finish）
     */
    public static boolean isActivityOnTop(Activity activity) {
        // A null or finishing activity never counts as on top.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity instanceof LifecycleOwner) {
            // Lifecycle-aware activities are judged by their lifecycle state, which is at least
            // RESUMED only between onResume and onPause.
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        // Other activities fall back to window focus, which is false while a dialog or another
        // window holds focus, even if the activity is resumed.
        return activity.hasWindowFocus();
    }

    /**
     * 任务栈顶是否为className这个Activity
     */
    public static boolean isTopOfStackActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is deprecated, and since Android 5.0 it returns only the caller's own
        // tasks, so this only sees this app's activities.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName top = tasks.get(0).topActivity;
            // className has to be fully qualified, such as "a.b.MainActivity", because
            // getClassName returns the full name.
            return top != null && className.equals(top.getClassName());
        }
        return false;
    }
}
