package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The dashboard's five store links, each its own class. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StoreLinkTest {
    /**
     * The index in the dashboard list, in the order LauncherTest checks: 6 is Rate this app, and
     * so on up to 10 for Another gallery.
     */
    private final int dashboardPosition;
    private final String sublink;
    /**
     * Varies by row: the dev?id= link uses https while the others use http, and the search link
     * drops the apps/ segment.
     */
    private final String webPrefix;

    public StoreLinkTest(int dashboardPosition, String sublink, String webPrefix) {
        this.dashboardPosition = dashboardPosition;
        this.sublink = sublink;
        this.webPrefix = webPrefix;
    }

    /**
     * The name pattern {1} labels each run by its sublink.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static List<Object[]> links() {
        return Arrays.asList(new Object[][]{
                {6, "details?id=com.ixlerel.dev16932.app783758", "http://play.google.com/store/apps/"},
                {7, "developer?id=Example+Developer", "http://play.google.com/store/apps/"},
                {8, "dev?id=1234567890123456789", "https://play.google.com/store/apps/"},
                {9, "search?q=wallpapers&c=apps", "http://play.google.com/store/"},
                {10, "details?id=com.example.gallery", "http://play.google.com/store/apps/"}});
    }

    /** Taps the entry on the dashboard and returns what it started, if anything. */
    private Intent tap() {
        // A fresh dashboard for every tap, so the started-activity queue holds only what this tap
        // started.
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((ListView) dashboard.findViewById(R.id.list)).performItemClick(null, dashboardPosition, dashboardPosition);
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static void installBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    @Test
    public void opensTheMarketLink() {
        // With activity checking off, which is Robolectric's default, each start is recorded
        // whether or not anything resolves it, so the first address tried is what appears here.
        Intent intent = tap();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://" + sublink, intent.getDataString());
    }

    @Test
    public void withNoStoreAppOpensTheWebAddress() {
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which the entry must catch in order to try the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installBrowser();
        assertEquals(webPrefix + sublink, tap().getDataString());
    }

    @Test
    public void withNeitherAppATellsTheUser() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Whatever the tap returns is ignored; only the latest toast text is compared with the
        // string resource.
        tap();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }
}
