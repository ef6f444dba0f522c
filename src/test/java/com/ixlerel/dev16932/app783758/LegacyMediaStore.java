package com.ixlerel.dev16932.app783758;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as an app that targets API 28 sees it: an image row names its file in
 * _data, which the code both writes and looks up. Robolectric's own media store refuses _data
 * writes, as Android does only for apps that target newer APIs.
 */
public class LegacyMediaStore extends ContentProvider {
    /**
     * A row's id is its list index plus one, so the first insert gets id 1.
     */
    private final List<String> paths = new ArrayList<>();

    static void install() {
        // Replaces the media store provider for lookups through Robolectric's content resolver.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only _ID comes back, whatever projection is asked for. The selection is ignored, and
        // selectionArgs[0] must hold the path.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(selectionArgs[0])) {
                // A path inserted twice matches two rows.
                cursor.addRow(new Object[]{i + 1});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // The size after the add is the new index plus one, the same id that query returns.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
