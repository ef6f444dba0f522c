/*
 * Stand-in for the ad network, which is not rebuilt here: it loads no ad and leaves the ad layout
 * empty.
 */
package com.ixlerel.dev16932.app783758;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixlerel.dev16932.app783758.ads.AdPlacements;

public class AdLoader {
    public static void loadAd(Activity activity, LinearLayout layout, AdPlacements placement) {
    }
}
