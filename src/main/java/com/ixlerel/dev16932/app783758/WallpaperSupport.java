package com.ixlerel.dev16932.app783758;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * What the device allows for wallpapers, and the build's store settings with the store link
 * opener.
 */
public class WallpaperSupport {

    /** True when the device does not support wallpapers or does not let this app set one. */
    public static boolean isDisabled() {
        // Before API 24 WallpaperManager has neither check, so wallpapers count as enabled there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        // Wallpapers are disabled when the device lacks support or when the user may not change
        // the wallpaper.
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    public static boolean isAmazonMarket() {
        return AndromoApplication.getInstance().getResources().getBoolean(R.bool.amazon_market);
    }

    public static boolean usesCustomMarketUrl() {
        // An empty resource string means the build sets no custom URL.
        return customMarketUrl(AndromoApplication.getInstance()).length() > 0;
    }

    /** The custom market URL followed by the link, or "" when the build sets none. */
    public static String getCustomMarketUrl(Context context, String link) {
        String url = customMarketUrl(context);
        // Returns "" rather than null, so callers can test the length.
        return url.length() > 0 ? url + link : "";
    }

    private static String customMarketUrl(Context context) {
        return context.getApplicationContext().getString(R.string.custom_market_url);
    }

    /** The package name of a details?id=... link, or "" for any other link. */
    public static String getAmazonPackageName(String link) {
        // Only relative links of the form details?id=... carry a package name.
        if (!link.startsWith("details?")) {
            return "";
        }
        // A missing id parameter gives null, which is turned into "".
        String id = Uri.parse(link).getQueryParameter("id");
        return id == null ? "" : id;
    }

    /**
     * Opens the store link, else its web address, else tells the user that neither could be
     * opened.
     */
    public static void openMarketLink(Context context, String uri, String webUrl) {
        // Without a store app this falls back to the web address, which is opened the same way.
        try {
            context.startActivity(viewIntent(uri));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(viewIntent(webUrl));
            } catch (ActivityNotFoundException e2) {
                // When neither address opens, the user sees a toast instead of a crash.
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static Intent viewIntent(String uri) {
        // The context may be the application, which needs a new task to start an activity
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
