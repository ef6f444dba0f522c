package com.ixlerel.dev16932.app783758;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own wallpaper setter, used when no app takes a photo to set as wallpaper.
 */
public class WallpaperHelper {

    /** True when an app answers ACTION_SET_WALLPAPER. */
    public static boolean hasFallback() {
        // Flags 0: any activity that answers counts, whether it is a default or not.
        return !AndromoApplication.getInstance().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    /**
     * Always goes through a chooser, so the user picks the setter each time. Ask hasFallback
     * first.
     */
    public static void showFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    /** Asked only below API 9: a chooser is preferred where the system setter exists. */
    public static boolean prefersChooser() {
        // This is the same check as hasFallback.
        return hasFallback();
    }
}
