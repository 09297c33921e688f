package com.valrelia.tv.utlis;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open BaseActivity screens, so that logout or a finished sign-up can close them all.
 */
public class ActivityMgr {

    private static ActivityMgr instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityMgr getInstance() {
        if (instance == null) {
            instance = new ActivityMgr();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked screen.
     */
    public void removeAll() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }

    public void clearActivity() {
        removeAll();
    }
}
