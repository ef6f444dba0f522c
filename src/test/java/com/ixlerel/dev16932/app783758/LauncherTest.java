/*
 * Finds the app's launcher activity by querying the manifest instead of naming a class, then
 * starts it. It reads every title from the list's adapter, prints them, and checks them against
 * eleven expected entries in order. It then clicks the third row and checks which gallery activity
 * was started.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: the manifest's launcher lists every entry and opens a gallery. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherListsEveryEntryAndOpensAGallery() throws Exception {
        // Restricting the query to this package keeps launcher activities of any other package in
        // the test environment out of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry is required, and its class is loaded by name so the test
        // follows whatever the manifest declares.
        assertEquals(1, launchers.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        // setup drives the activity through create, start and resume, so its list is filled before
        // it is read.
        Activity dashboard = Robolectric.buildActivity(launcher).setup().get();

        ListView list = (ListView) dashboard.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        // Each adapter item is cast to String, so an adapter holding other item types fails here
        // with ClassCastException.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add((String) list.getAdapter().getItem(i));
        }
        System.out.println("The dashboard shows:");
        for (String title : titles) {
            System.out.println("  " + title);
        }
        // There is no Gallery 4 entry, and positions 6 to 10 are the store and web links that
        // StoreLinkTest taps by position.
        assertEquals(Arrays.asList("Gallery 1", "Gallery 2", "Gallery 3", "Gallery 5", "Gallery 6", "Gallery 7",
                "Rate this app", "More apps", "Developer page", "Find wallpapers", "Another gallery"), titles);

        // Position 2 is the third title, Gallery 3. Passing a null view works only while the click
        // listener goes by position and id alone.
        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Photogallery_1591909312_4aa7cba6cf.class.getName(), started.getComponent().getClassName());
    }
}
