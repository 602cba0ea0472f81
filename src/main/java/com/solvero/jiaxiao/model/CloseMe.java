/*
 * Process-wide registry of open activities, so a flow can finish many screens at once. Activities
 * join with Add and leave with Remove; Close finishes all of them, while CloseName and CloseAcy
 * finish all except those whose class simple name is MainActivity.
 */
package com.solvero.jiaxiao.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，以便一次关闭
 */
public class CloseMe {
    private static CloseMe instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Created lazily on first call; synchronized so concurrent first calls share one instance.
     */
    public static synchronized CloseMe getInstance() {
        if (instance == null) {
            instance = new CloseMe();
        }
        return instance;
    }

    public void Add(Activity activity) {
        activities.add(activity);
    }

    public void Remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭全部
     */
    public void Close() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 关闭除首页(MainActivity)以外的全部，回到首页
     */
    public void CloseName() {
        // Kept activities are re-added after the clear so a later close can still reach them.
        List<Activity> kept = new ArrayList<>();
        for (Activity activity : activities) {
            if ("MainActivity".equals(activity.getClass().getSimpleName())) {
                kept.add(activity);
            } else {
                activity.finish();
            }
        }
        activities.clear();
        activities.addAll(kept);
    }

    /**
     * 预约流程结束：关闭除首页以外的全部
     */
    public void CloseAcy() {
        CloseName();
    }
}
