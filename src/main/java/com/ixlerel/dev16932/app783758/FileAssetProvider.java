/*
 * Read-only content provider that serves bundled assets by URI path. onCreate stores the
 * AssetManager that the open and query methods all use. Both open methods drop the path's leading
 * slash and return the asset's descriptor, turning IOException into FileNotFoundException; query
 * returns a one-row cursor of name, size and type. Every URI is typed image/jpeg, and the write
 * methods and openFile do nothing.
 */
package com.ixlerel.dev16932.app783758;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate and read by every open and query call.
     */
    private AssetManager assets;

    private static String buildOpenErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Asset paths are relative, so the leading slash is dropped: a URI path of /img/a.jpg
        // opens img/a.jpg.
        String fixedPath = uri.getPath().substring(1);
        if (fixedPath == null)
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        try {
            return assets.openFd(fixedPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        String fixedPath = uri.getPath().substring(1);
        if (fixedPath == null)
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        try {
            return assets.openFd(fixedPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero doubles as "size unknown": it stays 0 when the asset cannot be opened, and then the
        // SIZE column is left out.
        long length = 0;
        String fixedPath = uri.getPath().substring(1);
        if (fixedPath != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = assets.openFd(fixedPath);
                if (assetFileDescriptor != null) {
                    length = assetFileDescriptor.getLength();

                    try {
                        // The descriptor is opened only to read its length, so it is closed at
                        // once; a failing close is ignored.
                        assetFileDescriptor.close();
                    } catch (IOException io) {
                    }
                }
            } catch (IOException e2) {

            }
        }
        // With a known size the columns are DISPLAY_NAME, SIZE, MIME_TYPE, DATA; without one SIZE
        // is omitted, and the row below must match.
        String[] columns = length == 0 ? new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} : new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // The last path segment fills both the display name and DATA, so /img/a.jpg gives a.jpg
        // for both.
        cursor.addRow(length == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
