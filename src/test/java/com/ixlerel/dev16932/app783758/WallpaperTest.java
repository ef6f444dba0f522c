/*
 * Runs once per gallery and drives set-as-wallpaper from the grid and viewer long-press menus and
 * the viewer's options menu. Without WRITE_EXTERNAL_STORAGE, the action either requests it with
 * code 2 or first shows a rationale dialog, and only a granted result goes on. With permission,
 * photo 1 is copied into a Saludos Cristianos folder under public Pictures, using the next unused
 * wallpaper file name. The copy is then offered through a chooser wrapping ACTION_ATTACH_DATA on a
 * media-store URI. If no app takes that, a system setter is started; if no app exists at all, the
 * wallpaper manager gets the bitmap and one toast follows.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Set as wallpaper from each gallery's grid long-press menu, viewer long-press menu and viewer options menu. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Gallery gallery;
    /**
     * Set only by tests that make ACTION_ATTACH_DATA fail. tearDown removes it so the shared
     * instrumentation does not keep throwing in later tests.
     */
    private Instrumentation.ActivityMonitor noAttachDataApp;

    public WallpaperTest(Gallery gallery) {
        this.gallery = gallery;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Gallery.all();
    }

    @Before
    public void setUp() {
        // Registers LegacyMediaStore under the media store authority before each test, so the copy
        // can be inserted and looked up by its _data path.
        LegacyMediaStore.install();
    }

    @After
    public void tearDown() {
        if (noAttachDataApp != null) {
            ShadowInstrumentation.getInstrumentation().removeMonitor(noAttachDataApp);
        }
    }

    /** Chooses "set as wallpaper" for photo 1 in the grid's long-press menu. */
    private static void chooseInGrid(Activity grid) {
        // Entry 1 of the long-press group is the wallpaper action, in both the grid and the
        // viewer.
        grid.onContextItemSelected(Gallery.itemInGroup(Gallery.contextMenu(Gallery.cell(grid, 1)), 1));
    }

    /** Chooses "set as wallpaper" in the viewer's long-press menu. */
    private static void chooseInViewer(Activity viewer) {
        viewer.onContextItemSelected(Gallery.itemInGroup(Gallery.contextMenu(photoView(viewer)), 1));
    }

    private Activity fromGrid() throws Exception {
        Activity grid = gallery.openGrid();
        chooseInGrid(grid);
        return grid;
    }

    private Activity fromViewer() throws Exception {
        Activity viewer = gallery.openViewer(1);
        chooseInViewer(viewer);
        return viewer;
    }

    private static View photoView(Activity viewer) {
        // Uses the pager's current item, so the right page is found whichever photo the viewer
        // opened on.
        return Gallery.page(viewer, viewer.<PhotoViewPager>findViewById(R.id.pager).getCurrentItem()).findViewById(R.id.photo);
    }

    private static Menu optionsMenu(Activity viewer) {
        MenuBuilder menu = new MenuBuilder(viewer);
        viewer.onCreateOptionsMenu(menu);
        return menu;
    }

    private static void grant() {
        // The grant is made on the application, so every activity opened afterwards sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    }

    /**
     * Unwraps the intent from the next recorded chooser. Some tests also read the
     * ACTION_SET_WALLPAPER fallback through it.
     */
    private static Intent attachDataChooser(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void assertCopiedAndOffered(Activity activity, String fileName) throws Exception {
        File copy = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Saludos Cristianos"), fileName);
        // The copy must hold exactly the bytes of the photo-1 asset.
        assertArrayEquals(Gallery.asset(gallery.assetPath("photo_files", 1)), Files.readAllBytes(copy.toPath()));

        Intent attach = attachDataChooser(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());
        // Both the read and the write grant must be set; masking ignores any other flags the
        // intent carries.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);
    }

    private static void assertAskedForPermission(Activity activity) {
        // Code 2 is the value the tests later pass to onRequestPermissionsResult. Clearing the
        // start queue keeps any start recorded for the request itself from counting as a later
        // start.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void withoutPermissionItAsksAndOnlyAGrantSetsTheChosenPhoto() throws Exception {
        // The grid run takes wallpaper.jpg, which stays in Pictures, so the viewer run must pick
        // the next free name, wallpaper1.jpg.
        String[] copies = {"wallpaper.jpg", "wallpaper1.jpg"};
        for (int path = 0; path < 2; path++) {
            Activity activity = path == 0 ? fromGrid() : fromViewer();
            assertAskedForPermission(activity);
            // A denial and an empty result, which is the shape of a cancelled request, must both
            // start nothing.
            activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
            activity.onRequestPermissionsResult(2, new String[0], new int[0]);
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Granting before the callback satisfies code that rechecks the permission as well as
            // code that reads grantResults.
            grant();
            activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
            assertCopiedAndOffered(activity, copies[path]);
            // Revoking the permission again makes the viewer run ask as well.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        }
    }

    /**
     * Checks that the latest dialog shows the rationale text, then clicks the given button. The
     * main looper is then run so that any work the click posts is done before the caller asserts.
     */
    private static void answerRationale(Activity activity, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rationaleDialogAsksOnlyOnItsPositiveButton() throws Exception {
        // With the rationale flag on, choosing the action shows a dialog instead of requesting the
        // permission at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Activity grid = fromGrid();
        Activity viewer = fromViewer();
        // A negative answer must request nothing.
        answerRationale(viewer, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        answerRationale(grid, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(grid).getLastRequestedPermission());

        // Choosing the action again raises a fresh dialog, and its positive answer must lead to
        // the request with code 2.
        chooseInGrid(grid);
        answerRationale(grid, DialogInterface.BUTTON_POSITIVE);
        assertAskedForPermission(grid);
        chooseInViewer(viewer);
        answerRationale(viewer, DialogInterface.BUTTON_POSITIVE);
        assertAskedForPermission(viewer);
    }

    @Test
    public void withPermissionEachMenuCopiesToPicturesUnderAFreeNameAndOffersIt() throws Exception {
        grant();
        assertCopiedAndOffered(fromGrid(), "wallpaper.jpg");
        // Each later copy takes the next number because the earlier copies remain in Pictures for
        // the rest of the test.
        assertCopiedAndOffered(fromViewer(), "wallpaper1.jpg");

        Activity viewer = gallery.openViewer(1);
        // The third route, the options menu, continues the numbering to wallpaper2.jpg.
        viewer.onOptionsItemSelected(optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
        assertCopiedAndOffered(viewer, "wallpaper2.jpg");
    }

    private void noAppTakesAttachData() {
        // Throws ActivityNotFoundException only for a start whose wrapped intent is ATTACH_DATA.
        // Returning null lets every other start, such as the system setter, go ahead as usual.
        noAttachDataApp = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (target != null && Intent.ACTION_ATTACH_DATA.equals(target.getAction())) {
                    throw new ActivityNotFoundException();
                }
                return null;
            }
        };
        ShadowInstrumentation.getInstrumentation().addMonitor(noAttachDataApp);
    }

    private static void wallpaperChanged() {
        // Sends the wallpaper-changed broadcast and runs the main looper, so any receiver handles
        // it before the toast count is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoAppForTheChooserTheSystemSetterOpens() throws Exception {
        grant();
        noAppTakesAttachData();
        ComponentName setter = new ComponentName("com.example.wallpapers", "com.example.wallpapers.Setter");
        // A setter that handles ACTION_SET_WALLPAPER is the only target once the chooser start
        // fails.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(setter);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(setter, new IntentFilter(Intent.ACTION_SET_WALLPAPER));

        for (Activity activity : new Activity[]{fromGrid(), fromViewer()}) {
            // From each screen, the setter start and the failed chooser are both recorded. The
            // system wallpaper stays unset because the setter took over.
            assertEquals(Intent.ACTION_SET_WALLPAPER, attachDataChooser(activity).getAction());
            // after the start of the "set as" chooser, which failed
            assertEquals(Intent.ACTION_ATTACH_DATA, attachDataChooser(activity).getAction());
            assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    @Test
    public void withNoAppAtAllThePhotoBecomesTheWallpaperAndOneToastConfirmsIt() throws Exception {
        grant();
        noAppTakesAttachData();
        // Before any set is made, a wallpaper-changed broadcast must raise no toast.
        for (Activity activity : new Activity[]{gallery.openGrid(), gallery.openViewer(1)}) {
            wallpaperChanged();
            assertEquals(0, ShadowToast.shownToastCount());
        }

        Bitmap previous = null;
        // Each route must leave a bitmap on the system wallpaper. On the first pass previous is
        // null; on the second, assertNotSame requires a new bitmap instead of the grid's.
        for (int path = 0; path < 2; path++) {
            Activity activity = path == 0 ? fromGrid() : fromViewer();
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertNotNull(wallpaper);
            assertNotSame(previous, wallpaper);
            previous = wallpaper;
            int toasts = ShadowToast.shownToastCount();
            // Two broadcasts after one set raise exactly one toast, so the confirmation fires once
            // per set, not once per broadcast.
            wallpaperChanged();
            wallpaperChanged();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Gives the activity photo_files with an empty second entry, as an empty item loads: a new string. */
    private void emptyPhoto1(Activity activity) {
        // Replaces the activity's mResources with a Resources subclass that blanks entry 1 of this
        // gallery's photo_files array on every read. The array is found by a name built from
        // gallery.id.
        final Resources base = activity.getResources();
        final int photoFiles = base.getIdentifier("Photogallery_" + gallery.id + "_photo_files", "array", activity.getPackageName());
        ReflectionHelpers.setField(activity, "mResources", new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] array = super.getStringArray(id);
                if (id == photoFiles) {
                    // Index 1 is photo 1, the entry that the grid cell, the viewer and the copy
                    // all use.
                    array[1] = new String();
                }
                return array;
            }
        });
    }

    @Test
    public void anEmptyPhotoEntryIsNoPhotoToSetOrShare() throws Exception {
        grant();
        Activity grid = gallery.openGrid();
        Activity viewer = gallery.openViewer(1);
        emptyPhoto1(grid);
        emptyPhoto1(viewer);
        chooseInGrid(grid);
        // Entry 3, the grid's share, is tried as well, alongside set-as-wallpaper from both
        // screens.
        grid.onContextItemSelected(Gallery.itemInGroup(Gallery.contextMenu(Gallery.cell(grid, 1)), 3));
        chooseInViewer(viewer);
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // A missing folder means no copy was even begun.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Saludos Cristianos").exists());
    }

    @Test
    public void viewerOffersNoWallpaperWhereTheDeviceDisablesIt() throws Exception {
        // Support is switched back on before any menu is built, so the first viewer passes only if
        // it read the flag while opening. The second viewer is opened with setting disallowed, and
        // that state remains when its menus are built.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsWallpaperSupported(false);
        Activity unsupported = gallery.openViewer(0);
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsWallpaperSupported(true);
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        Activity notAllowed = gallery.openViewer(0);

        for (Activity viewer : new Activity[]{unsupported, notAllowed}) {
            assertNull(optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
            assertNull(Gallery.itemInGroup(Gallery.contextMenu(photoView(viewer)), 1));
            // Captions stays, which shows the menu itself was built and only the wallpaper item
            // was left out.
            assertTrue(optionsMenu(viewer).findItem(R.id.captions) != null);
        }
    }
}
