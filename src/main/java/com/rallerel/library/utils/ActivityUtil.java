/*
 * Tracks live activities in the order they were added, plus a count of resumed ones. Each add or
 * resume must be matched by a remove or pause, or the top-activity and foreground answers drift.
 */
package com.rallerel.library.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {
    static final ActivityUtil INSTANCE = new ActivityUtil();
    final List<Activity> activities = new ArrayList<>();
    int resumed;

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** onResume true，onPause false */
    public void resumed(boolean isResume) {
        // Unmatched pauses push the count below zero, so isForeground stays false until extra
        // resumes offset them.
        resumed += isResume ? 1 : -1;
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** 关闭除 activity 外的所有页面 */
    public void killAllOntherActivity(Activity activity) {
        // Loops over a copy so the list may change during the loop.
        for (Activity a : new ArrayList<>(activities)) {
            if (a != activity) a.finish();
        }
    }

    /** 关闭所有页面并结束进程 */
    public void AppExit(Context context) {
        for (Activity a : new ArrayList<>(activities)) a.finish();
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
