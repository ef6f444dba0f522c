/*
 * Drives the provider by content URI through the application's ContentResolver. A known asset must
 * report its display name, byte size and JPEG type, and must stream the same bytes as the asset
 * itself. An unknown path must fail to open and leave the size column out of its row.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;

/** FileAssetProvider as the manifest registers it, through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String PHOTO = "Photogallery_1591909288_a2d7db6c68/gallery_2/photo2.jpg";
    /**
     * The path after this authority is read as an asset path, so BASE plus PHOTO serves the asset
     * PHOTO.
     */
    private static final String BASE = "content://com.ixlerel.dev16932.app783758.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesAnAssetWithItsNameSizeAndType() throws Exception {
        Uri uri = Uri.parse(BASE + PHOTO);
        byte[] photo = Gallery.asset(PHOTO);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // The display name is the last path segment, photo2.jpg, and the size must equal the
        // asset's byte count.
        assertTrue(cursor.moveToFirst());
        assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        assertEquals("image/jpeg", resolver.getType(uri));
        assertArrayEquals(photo, Gallery.read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
    }

    @Test
    public void aPathThatIsNoAssetFailsToOpenAndHasNoSize() throws Exception {
        Uri uri = Uri.parse(BASE + "Photogallery_1591909288_a2d7db6c68/gallery_2/missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the requested URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
        // Querying the missing path still succeeds, but the cursor has DISPLAY_NAME and no SIZE
        // column, so getColumnIndex gives -1.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        assertTrue(Arrays.asList(cursor.getColumnNames()).contains(MediaStore.MediaColumns.DISPLAY_NAME));
    }
}
