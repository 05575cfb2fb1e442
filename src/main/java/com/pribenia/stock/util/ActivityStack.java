/*
 * Process-wide registry of open activities: an eagerly created singleton holding a plain list in
 * the order the activities were added.
 */
package com.pribenia.stock.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的activity集合：BaseActivity在onCreate加入、onDestroy移除
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int getActivityCount() {
        return activities.size();
    }

    public List<Activity> getActivities() {
        // Returns the live list, not a copy, so callers that finish activities while iterating
        // should copy it first.
        return activities;
    }
}
