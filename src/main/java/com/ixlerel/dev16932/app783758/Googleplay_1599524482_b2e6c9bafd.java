/*
 * Opens one store listing named by a string resource, choosing the store from WallpaperSupport
 * settings: the isAmazonMarket branch first, then a custom market URL, otherwise the Play Store.
 * Each branch returns, so only one openMarketLink call, with primary and fallback URLs, can
 * happen.
 */
package com.ixlerel.dev16932.app783758;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Googleplay_1599524482_b2e6c9bafd {
    public Googleplay_1599524482_b2e6c9bafd() {
    }

    public void runIntent(Context context) {
        Resources res = context.getApplicationContext().getResources();
        String link = res.getString(R.string.Googleplay_1599524482_b2e6c9bafd_sublink);

        if (WallpaperSupport.isAmazonMarket()) {
            String amazonPackageName = WallpaperSupport.getAmazonPackageName(link);
            if (amazonPackageName.length() > 0) {
                WallpaperSupport.openMarketLink(context,
                        "amzn://apps/" + amazonPackageName,
                        "http://www.amazon.com/gp/mas/dl/" + amazonPackageName);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (WallpaperSupport.usesCustomMarketUrl()) {
            String url = WallpaperSupport.getCustomMarketUrl(context, link);
            // A null or empty custom URL silently opens nothing; otherwise the same URL is both
            // primary and fallback.
            if (url != null && !url.equals("")) {
                WallpaperSupport.openMarketLink(context, url, url);
            }
            return;
        }

        // Otherwise open a market:// link, with a Play Store web link as fallback
        String scheme = "market://";
        String httpScheme = "http://play.google.com/store/";

        if (link.startsWith("details?") || link.startsWith("developer?")) {
            httpScheme = "http://play.google.com/store/apps/";
        } else if (link.startsWith("dev?")) {
            httpScheme = "https://play.google.com/store/apps/";
        }
        WallpaperSupport.openMarketLink(context, scheme + link, httpScheme + link);
    }

}
