/*
 * Runs once per gallery and checks the share actions. The viewer's options-menu item and its photo
 * long-press item each start a chooser that wraps ACTION_SEND. That intent's stream is a
 * FileProvider URI for a byte-for-byte copy of photo 1 in the files folder. The grid's long-press
 * item shares the asset directly through FileAssetProvider, and a viewer share whose copy cannot
 * be written starts nothing.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.View;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Sharing a photo from each gallery's viewer and grid. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShareTest {
    /**
     * The gallery this run covers; the parameterised runner builds one test instance per entry of
     * Gallery.all().
     */
    private final Gallery gallery;

    public ShareTest(Gallery gallery) {
        this.gallery = gallery;
    }

    /**
     * The name pattern {0} puts the gallery's string form into each test's name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Gallery.all();
    }

    @Before
    public void forgetEarlierTestsFilesFolder() {
        // FileProvider keeps its roots in a static cache, which outlives each test's files folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Takes the next recorded start, which must be a chooser, and unwraps the ACTION_SEND inside
     * it. An empty queue makes chooser null and fails with a NullPointerException.
     */
    private static Intent sharedIntent(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /**
     * The stream must use the app's provider authority and carry a read grant. Its bytes must read
     * back identical to the photo-1 asset.
     */
    private void assertSharesCopyOfPhoto1(Activity viewer) throws Exception {
        Intent send = sharedIntent(viewer);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlerel.dev16932.app783758.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] photo = Gallery.asset(gallery.assetPath("photo_files", 1));
        assertArrayEquals(photo, Gallery.read(viewer.getContentResolver().openInputStream(stream)));
        // The copy is looked up directly in the files folder under the URI's last path segment, so
        // the provider's path mapping must keep the file name unchanged.
        File copy = new File(viewer.getFilesDir(), stream.getLastPathSegment());
        assertEquals(photo.length, copy.length());
    }

    @Test
    public void viewerSharesACopyThroughTheFileProviderFromBothMenus() throws Exception {
        Activity viewer = gallery.openViewer(1);
        // A MenuBuilder gives the activity a real menu to inflate into without any action bar on
        // screen.
        Menu options = new MenuBuilder(viewer);
        viewer.onCreateOptionsMenu(options);
        viewer.onOptionsItemSelected(options.findItem(R.id.share));
        assertSharesCopyOfPhoto1(viewer);

        View photo = Gallery.page(viewer, 1).findViewById(R.id.photo);
        // Entry 3 of the photo's long-press group is share, here and in the grid test below.
        viewer.onContextItemSelected(Gallery.itemInGroup(Gallery.contextMenu(photo), 3));
        assertSharesCopyOfPhoto1(viewer);
    }

    @Test
    public void viewerShareThatCannotCopyThePhotoStartsNothing() throws Exception {
        Activity viewer = gallery.openViewer(1);
        File files = viewer.getFilesDir();
        // a plain file where the files folder was: the copy cannot be written
        assertTrue(files.delete() && files.createNewFile());
        Menu options = new MenuBuilder(viewer);
        viewer.onCreateOptionsMenu(options);
        viewer.onOptionsItemSelected(options.findItem(R.id.share));
        // Null shows that the viewer gave up after the failed copy instead of starting a chooser
        // with an unreadable stream.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void gridSharesTheAssetThroughFileAssetProvider() throws Exception {
        Activity grid = gallery.openGrid();
        // Grid shares make no copy: the stream URI is built straight from the asset path under the
        // FileAssetProvider authority and typed image/jpeg.
        grid.onContextItemSelected(Gallery.itemInGroup(Gallery.contextMenu(Gallery.cell(grid, 1)), 3));
        Intent send = sharedIntent(grid);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.ixlerel.dev16932.app783758.provider.FileAssetProvider/" + gallery.assetPath("photo_files", 1)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
