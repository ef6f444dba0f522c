/*
 * Shows the photos bundled under a fixed assets folder in a swipeable pager, with one fragment per
 * photo, and lets the user toggle captions, share the current photo or set it as wallpaper. Paths,
 * titles and captions come from parallel string-array resources indexed by pager position.
 * Wallpaper requests pass a storage-permission check, then either stream the asset straight into
 * WallpaperManager or copy it to public Pictures storage, register it in MediaStore and offer an
 * attach chooser. A receiver registered in onCreate and unregistered in onDestroy shows a success
 * toast only while wallpaperSetPending is set. Caption visibility lives in captionsVisible,
 * survives in the saved instance state, and is pushed to live fragments through weak references
 * held by the adapter.
 */
package com.ixlerel.dev16932.app783758;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev16932.app783758.ads.AdPlacements;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1591909288_a2d7db6c68_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Reports success only for a wallpaper change this activity started. The flag is set just
     * before a direct setStream, so a change made elsewhere while nothing is pending produces no
     * toast. Clearing the flag after the toast means a second broadcast is ignored.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    // Context menu group ids
    private final static int PHOTO_CONTEXT_MENU_WALLPAPER = 1;
    /**
     * Group id 2 is not declared here, but onContextItemSelected treats it as handled with no
     * action.
     */
    private final static int PHOTO_CONTEXT_MENU_SHARE = 3;

    /**
     * Its current item is the photo that every menu action and permission result works on.
     */
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    int pendingIndex = -1;
    /**
     * Only assigned at its declaration, so onCreate always honours the "index_position" extra of
     * the starting intent.
     */
    private boolean restoreIndex = true;

    /**
     * Read once when the activity is constructed. It gates the menu entries and both wallpaper
     * paths.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    // We need to keep track of a pending wallpaper set in order to give the user feedback on its success
    private boolean wallpaperSetPending = false;
    /**
     * Starts out equal to captionsAvailable (true) and is replaced by the saved "CaptionState"
     * value when one exists.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Assigned in onCreate before the adapter is created, so every fragment built by getItem
     * receives the shared cache.
     */
    private ImageCache imageCache = null;

    /**
     * Copies the photo at the given index from the assets folder into the public Pictures folder
     * and returns the file URI of the copy.
     *
     * @param index        Index of the photo.
     * @param forWallpaper Whether the copy is named as a wallpaper.
     * @return File Uri.
     */
    private Uri exportPhotoToStorage(int index, boolean forWallpaper) {
        // Returns null when the index has no asset path. Otherwise it returns the computed file
        // URI. Copy failures are only printed, and the URI is returned either way.
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {

            Uri file = Uri.parse(assetPath);
            if (file == null) {
                return null;
            }

            String name = file.getLastPathSegment();
            // Example: for ".../gallery_2/sunset.png" the last segment is "sunset.png" and the
            // type is ".png". A segment without a dot defaults to ".jpg".
            String type = name == null || !name.contains(".") ? ".jpg" : name.substring(name.lastIndexOf("."));
            // For wallpaper exports only the extension is kept, so successive exports become
            // wallpaper.png, wallpaper1.png and so on. Otherwise the full segment, extension
            // included, stays as the base name and the type is appended after it.
            if (forWallpaper) {
                if (name == null || !name.contains(".")) {
                    name = "wallpaper";
                    type = ".jpg";
                } else {
                    type = name.substring(name.lastIndexOf("."));
                    name = "wallpaper";
                }
            } else {
                if (name == null || "".equals(name)) {
                    name = "image";
                    type = ".jpg";
                }
            }

            File folder;
            // From API 8 the public Pictures directory comes from Environment. Older releases
            // build the same path by hand under the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                folder = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), File.separator + "Saludos Cristianos");
            } else {
                folder = new File(
                        Environment.getExternalStorageDirectory() + File.separator
                                + "Pictures" + File.separator + "Saludos Cristianos");
            }
            // The folder tree is created on the first export, and later exports reuse it.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            String fileUrl = null;
            Uri uri = null;
            File dest = null;
            if (folder != null) {
                String imageDir = folder.getAbsolutePath();
                if (imageDir != null) {
                    // uniqueFileUrl picks a file name not yet taken in the folder, so an earlier
                    // export is never overwritten.
                    fileUrl = uniqueFileUrl(imageDir, name, type);
                }
                if (fileUrl != null) {
                    uri = Uri.parse(fileUrl);
                    if (uri != null) {
                        dest = new File(uri.getPath());
                    }
                }
            }
            if (dest != null) {
                try {
                    copyAssetToFile(getResources().getAssets().openFd(assetPath), dest);
                    // The scan request makes the new file visible to MediaStore, which
                    // setImageAsWallpaper then queries by path.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return uri;
        }
        return null;
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content URI. When no row matches but the file exists, it inserts a row holding only DATA and
     * returns the URI from the insert. If neither applies, it returns null. The cursor is closed
     * on every path.
     */
    private static Uri getMediaStoreUri(Context context, File path) {
        Uri imageUri = null;
        final String absPath = path.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{absPath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Example: a row with _ID 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (path.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absPath);
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return imageUri;
    }

    private static String uniqueFileUrl(String folder, String fileName, String fileExt) {
        String fileUrl = null;

        int i = 0;
        String uniqueName = fileName + fileExt;
        File file = new File(folder, uniqueName);
        while (file.exists()) {
            // The pre-increment makes the first numbered candidate 1, not 0.
            uniqueName = fileName + ++i + fileExt;
            file = new File(folder, uniqueName);
        }

        fileUrl = "file://" + folder + File.separator + uniqueName;

        return fileUrl;
    }

    /**
     * Streams the asset into dst in 8 KB chunks. FileOutputStream truncates any existing file.
     * Exceptions from reading, writing or closing are printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int n = 0;
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            // read returns -1 only at the end of the asset, and each chunk writes just the n bytes
            // actually read.
            while (-1 != (n = in.read(buffer))) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private int permissionRequestCode;

    /**
     * When WRITE_EXTERNAL_STORAGE is already granted, the wallpaper is set from the current page
     * at once. Otherwise permission is requested with code 2, directly or after a rationale
     * dialog. onRequestPermissionsResult then continues with whatever page is current when the
     * answer arrives.
     */
    private void applyWallpaperWithPermission() {
        this.permissionRequestCode = 2;
        // Check permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The Cancel button shares this listener, so only the positive button
                        // leads to a request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1591909288_a2d7db6c68_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission has already been granted for this app
            setWallpaperFromAsset(viewPager.getCurrentItem());
        }
    }

    /**
     * Indices outside the adapter range, such as position + 1 on the last page, are ignored.
     * instantiateItem goes through the adapter override, so the returned fragment is also recorded
     * in fragmentCache.
     */
    private void refreshFragment(int index, boolean captionsOn, boolean animate) {
        if ((index >= 0) && (index < pagerAdapter.getCount())) {
            PhotoViewerFragment updatedFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (updatedFragment != null) {
                updatedFragment.setCaptionVisible(captionsOn, animate);
            }
        }
    }

    /**
     * Creates one PhotoViewerFragment per entry of the photo files array. It keeps a weak
     * reference to each instantiated fragment by position, so caption toggles can reach live pages
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keys are pager positions. Entries are cleared in destroyItem but never removed, so get()
         * on a cleared reference returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Re-read from resources on each call. The titles and captions arrays must have at
            // least this many entries, or getItem indexes past their end.
            return getResources().getStringArray(R.array.Photogallery_1591909288_a2d7db6c68_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources r = getResources();
            if (r != null) {
                String[] paths = r.getStringArray(R.array.Photogallery_1591909288_a2d7db6c68_photo_files);
                String[] titles = r.getStringArray(R.array.Photogallery_1591909288_a2d7db6c68_photo_titles);
                String[] captions = r.getStringArray(R.array.Photogallery_1591909288_a2d7db6c68_photo_captions);
                if (paths != null && titles != null && captions != null) {
                    // Passing the current captionsVisible makes pages created after a toggle match
                    // it.
                    return PhotoViewerFragment.newInstance("Photogallery_1591909288_a2d7db6c68/gallery_2/" + paths[position], titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentCache.get(position);
            if (ref != null) {
                // Clears the referent but keeps the map entry, so the options-menu loop skips this
                // page.
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> ref = fragmentCache.get(position);
                // The old reference is cleared before it is replaced, so only the latest fragment
                // for a position is tracked.
                if (ref != null) {
                    ref.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.activeView = null;
        // Caption state is applied without animation, because the page is arriving by swipe.
        refreshFragment(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag the page at position and the next one are both on screen. Refreshing both
        // keeps the incoming caption in step. This runs on every scroll callback.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * OK and Cancel both invoke the same listener, which tells them apart through the which
     * argument.
     */
    private void showPermissionRationale(String reason, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(Photogallery_1591909288_a2d7db6c68_Content.this)
                .setMessage(reason).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Copies the asset into the app's internal files directory under a name made of the current
     * time in milliseconds plus the asset's extension. It exposes the copy through the
     * FileProvider authority "<package>.provider" with read permission. It returns null when
     * sharing is off, the path is empty, or any exception occurs.
     */
    private Intent buildShareIntent(final int position) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // Example: ".../sunset.png" gives ".png", so the copy is named "<millis>.png". A
                // path without a dot gets ".jpg".
                String type = assetPath.contains(".") ? assetPath.substring(assetPath.lastIndexOf(".")) : ".jpg";
                String fileName = System.currentTimeMillis() + type;
                File file = new File(getFilesDir(), fileName);
                try (InputStream inputStream = getAssets().open(assetPath);
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int count;
                    // The loop stops when read returns -1 at the end of the asset.
                    while ((count = inputStream.read(buffer, 0, 1024)) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } catch (Exception e) {
                    // Ignore
                    intent = null;
                }
            } else {
                intent = null;
            }
            return intent;
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using. A null share intent yields
     * null, and callers then start nothing.
     */
    private Intent createShareChooser(final int position) {
        if (shareEnabled) {
            Intent chooserIntent = null;
            Intent intent = buildShareIntent(position);
            if (intent != null) {
                chooserIntent = Intent.createChooser(intent, getString(R.string.share_using));
            }
            return chooserIntent;
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the one applyWallpaperWithPermission passes to requestPermissions.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page current at the time of the result, which can differ from the
                    // one shown when permission was requested if the user swiped meanwhile.
                    setWallpaperFromAsset(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }


    /**
     * Returns the asset-relative path for the index, or an empty string for an index out of range
     * or an empty array entry. Callers test that sentinel before opening assets.
     */
    private String getPhotoAssetPath(int index) {
        // get all photo files
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1591909288_a2d7db6c68_photo_files);
        if (index >= 0 && index < photoFiles.length) {
            if (!"".equals(photoFiles[index])) {
                return "Photogallery_1591909288_a2d7db6c68/gallery_2/" + photoFiles[index];
            }
        }
        return "";
    }

    /**
     * Below API 9, and only when WallpaperHelper does not prefer a chooser, the asset is streamed
     * straight into WallpaperManager. Every other case goes through the export-and-attach flow in
     * setImageAsWallpaper.
     */
    private void setWallpaperFromAsset(int index) {
        if (!wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
            // Set the wallpaper directly from the asset
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                try {
                    // Set before setStream so the wallpaper-changed broadcast finds it pending. It
                    // is reset on failure so that a later, unrelated change shows no toast.
                    wallpaperSetPending = true;
                    try (InputStream ims = this.getResources().getAssets().open(assetPath)) {
                        WallpaperManager.getInstance(this).setStream(ims);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setImageAsWallpaper(index);
        }
    }

    /**
     * Exports the photo to public storage, resolves its MediaStore content URI and opens an
     * ACTION_ATTACH_DATA chooser, so the user picks the app that applies the wallpaper. If no
     * activity can show the chooser, it uses the WallpaperHelper fallback when one exists, and
     * otherwise sets the wallpaper directly from the asset.
     */
    private void setImageAsWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {

            // Export photo asset to file storage
            Uri imageUri = exportPhotoToStorage(index, wallpaperEnabled);

            // Use MediaStore to be able to show attach dialog.
            // Get actual Uri collection from MediaStore content database
            Uri imageContentUri = getMediaStoreUri(this, new File(imageUri.getPath()));
            if (imageContentUri != null) {

                // Create an attach dialog
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                // A content URI, not the file URI, is attached, together with read and write
                // grants, so that the receiving app can open the image.
                attachIntent.setDataAndType(imageContentUri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start as its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Launch dialog
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    } else {
                        // If no activity can show the chooser,
                        // fall back to setting the wallpaper directly
                        try {
                            // This repeats the direct-stream path of setWallpaperFromAsset,
                            // including the pending-flag handling.
                            if (assetPath != null && assetPath != "") {
                                try {
                                    wallpaperSetPending = true;
                                    try (InputStream ims = this.getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(ims);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same string resource that onCreate sets as the toolbar title.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591909288_a2d7db6c68_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Class names for the base activity's parent navigation come from the activity_000_classes
     * resource.
     */
    @Override
    public String[] getParentClassNamesArray() {
        Resources r = getResources();
        return r.getStringArray(R.array.activity_000_classes);
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts. Any other style id passes
     * through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int overridesResId = super.getDetailOverridesResId();
        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return overridesResId;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the static helper below, which all instances of this activity share.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every context action applies to the page currently shown in the pager.
        int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case PHOTO_CONTEXT_MENU_SHARE:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                case PHOTO_CONTEXT_MENU_WALLPAPER:
                    if (wallpaperEnabled) {
                        applyWallpaperWithPermission();
                    }
                    break;
                // Group 2 is consumed without doing anything, so it does not reach super.
                case 2:
                    break;
                // Unknown groups are passed to the superclass, while known ones return true.
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1591909288_a2d7db6c68_activity_title);
        if (savedInstanceState != null) {
            // Restored before the adapter is created, so the first fragments built by getItem
            // already carry the saved caption state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        imageCache = ImageCache.getInstance(this);
        // Listen for wallpaper changes to confirm a wallpaper set by this app
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy. Without this registration,
        // wallpaperSetPending would never lead to a toast.
        registerReceiver(wallpaperChangedReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // 16 dp converted to pixels for the display, for example 32 px at a density of 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (restoreIndex) {
            Bundle extras = getIntent().getExtras();
            int indexPosition = -1;
            if (extras != null) {
                indexPosition = extras.getInt("index_position", -1);
            }
            // -1, the default for a missing extra, leaves the pager on its first page. The jump is
            // not animated.
            if (indexPosition != -1) {
                viewPager.setCurrentItem(indexPosition, false);
            }
        }

        // The layout must contain contentAdLayout. The same load is repeated in onDelayedAdLoad.
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items are added under their group ids, because onContextItemSelected dispatches on
        // getGroupId rather than the item id.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(PHOTO_CONTEXT_MENU_WALLPAPER, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(PHOTO_CONTEXT_MENU_SHARE, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Disabled features are removed from the inflated menu. Share is added in code as an
        // always-visible icon whose id onOptionsItemSelected handles.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (mi != null) {
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mi.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads the content ad into the same layout that onCreate used.
        AdLoader.loadAd(this, contentAdLayout, AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate, so the receiver is not leaked after the
        // activity is destroyed.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page animates its change. Other live pages switch instantly through
                // the weak references. Pages destroyed earlier get the new value when getItem
                // recreates them.
                captionsVisible = !captionsVisible;
                int currentIndex = viewPager.getCurrentItem();
                refreshFragment(currentIndex, captionsVisible, true);
                // Every position is checked, and cleared or missing references are skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Only update fragments that are still alive
                    Fragment cached = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if ((i != currentIndex) && (fragment != null)) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // Goes through the permission check, just as the context menu entry does.
                applyWallpaperWithPermission();
                return true;
            case R.id.share:
                int position = viewPager.getCurrentItem();
                Intent intent = createShareChooser(position);
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before super restores the fragments, using the same key and default as
            // onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Written under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // with a default of true.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // photo_main must provide a PhotoViewPager with id pager and a LinearLayout with id
        // contentAdLayout, because onCreate and onDelayedAdLoad cast both views.
        setContentView(R.layout.photo_main);

    }

}
