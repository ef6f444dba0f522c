package com.ixlerel.dev16932.app783758;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Finds the theme an activity runs with.
 */
public class ThemeResolver {
    /**
     * Returns the theme resource of the activity's manifest entry, or the application's theme when
     * the activity names none.
     */
    public static int resolve(Activity activity) {
        try {
            // Flags 0: only the theme is read. getThemeResource already falls back to the
            // application theme when the activity sets none.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package manager cannot find this activity's own entry.
            return activity.getApplicationInfo().theme;
        }
    }
}
