package com.xd.clear.photosynthesis.utils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: the last appended is the current one.
 */
public class ActivityUtil {

    private static final ActivityUtil INSTANCE = new ActivityUtil();
    private final List<FragmentActivity> activities = new ArrayList<>();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    /** Puts the activity on top; one already on the stack moves to the top. */
    public void appendActivity(FragmentActivity activity) {
        if (activity == null) return;
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(FragmentActivity activity) {
        activities.remove(activity);
    }

    /** The activity on top, or null when none is open. */
    public FragmentActivity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivity() {
        for (FragmentActivity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
