package com.ixlerel.dev16932.app783758;

import android.app.Application;

/**
 * The application object; keeps the running instance for code that has no context of its own.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    /**
     * Null until the application's onCreate has run.
     */
    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
