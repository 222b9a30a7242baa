/*
 * Keeps one list of live screens: BaseActivity adds each on create and removes it on destroy, and
 * exit() finishes every listed screen, then empties the list.
 */
package com.x400.tsixsevenadd.sdk.global.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the app, so that exit() can close all of them.
 */
public class ExitApp {
    private static final ExitApp instance = new ExitApp();
    private final List<Activity> activities = new ArrayList<>();

    public static ExitApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        // Loops over a copy, so the list can change while screens finish without disturbing the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
