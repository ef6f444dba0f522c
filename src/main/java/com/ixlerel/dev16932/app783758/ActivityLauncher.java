package com.ixlerel.dev16932.app783758;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the app's lists open.
 */
public class ActivityLauncher {
    /**
     * Starts the intent as given; the caller supplies any extras and flags.
     */
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
