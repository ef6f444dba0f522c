/*
 * Calls WallpaperSupport's store helpers directly. getAmazonPackageName takes the package only
 * from a details?id= link and gives an empty string for any other form. In this build
 * isAmazonMarket and usesCustomMarketUrl are both false, and the custom URL comes back empty.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store settings that the store links read. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSupportTest {

    @Test
    public void amazonPackageNameComesOnlyFromADetailsLink() {
        // The value after details?id= is returned as is; a developer link yields an empty string,
        // not null.
        assertEquals("com.example.gallery", WallpaperSupport.getAmazonPackageName("details?id=com.example.gallery"));
        assertEquals("", WallpaperSupport.getAmazonPackageName("developer?id=Example+Developer"));
        assertFalse(WallpaperSupport.isAmazonMarket());
    }

    @Test
    public void noCustomMarketUrlIsSetInThisBuild() {
        assertFalse(WallpaperSupport.usesCustomMarketUrl());
        // With no custom market URL configured, even a details link produces an empty result.
        assertEquals("", WallpaperSupport.getCustomMarketUrl(RuntimeEnvironment.getApplication(), "details?id=com.example.gallery"));
    }
}
