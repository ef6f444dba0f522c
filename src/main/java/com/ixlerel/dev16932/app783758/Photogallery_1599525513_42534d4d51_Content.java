/*
 * Shows a swipeable gallery of bundled photo assets, one PhotoViewerFragment per page, and lets
 * the user toggle captions, share the current photo or set it as wallpaper. The pager adapter
 * builds each page from three parallel string arrays of file names, titles and captions. It keeps
 * weak references to live pages so a caption toggle can reach pages that are off screen. Wallpaper
 * requests pass a storage-permission check under request code 2, then either write the asset
 * directly through WallpaperManager or copy it to public picture storage and offer an attach-data
 * chooser. A receiver registered in onCreate and unregistered in onDestroy confirms a direct write
 * by clearing the wallpaperPending flag and showing a toast.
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

public class Photogallery_1599525513_42534d4d51_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to a weak reference to the fragment last instantiated there, so the
         * fragment manager can still free it. Entries are cleared but never removed, so a lookup
         * can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        final public int getCount() {
            // The file-name array sets the page count; getItem indexes the title and caption
            // arrays with the same position, so they need at least as many entries or it throws
            // ArrayIndexOutOfBoundsException.
            return getResources().getStringArray(R.array.Photogallery_1599525513_42534d4d51_photo_files).length;
        }

        @Override
        final public Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Photogallery_1599525513_42534d4d51_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1599525513_42534d4d51_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1599525513_42534d4d51_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Uses the same folder prefix as getAssetPath, so the photo displayed on a
                    // page is the same asset that share and wallpaper copy for that position.
                    String photoUrl = "Photogallery_1599525513_42534d4d51/gallery_5/" + photoFiles[position];
                    String photoTitle = photoTitles[position];
                    String photoCaption = photoCaptions[position];
                    // captionsShown is read when the page is created, so new pages start in the
                    // current caption state; pages already alive are updated through refreshPhoto
                    // or the loop in onOptionsItemSelected.
                    fragment = PhotoViewerFragment.newInstance(photoUrl, photoTitle, photoCaption, captionsShown, imageCache);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter returns the fragment it already holds for the position
            // when there is one and only calls getItem otherwise; refreshPhoto relies on this to
            // reach the live page.
            Object instance = super.instantiateItem(container, position);
            if (instance != null) {
                // The cast holds because getItem only creates PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment) instance;
                WeakReference<Fragment> fragmentReference = fragments.get(position);
                if (fragmentReference != null) {
                    // Clearing the previous reference first means an older fragment for the same
                    // position can no longer be reached through the map.
                    fragmentReference.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return instance;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared once the pager drops the page, so the caption loop in
            // onOptionsItemSelected skips it; the map entry itself stays.
            WeakReference<Fragment> fragmentReference = fragments.get(position);
            if (fragmentReference != null) {
                fragmentReference.clear();
            }
        }
    }

    /**
     * A single static helper shared by every instance, used only by isParentReachable.
     */
    private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
    PhotoPagerAdapter adapter;
    PhotoViewPager viewPager;
    int themeId = -1;
    /**
     * Read by the rationale dialog's OK handler; checkWallpaperPermission sets it to 2, the same
     * code used in the direct request and handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean restorePosition = true;
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct WallpaperManager write; the receiver shows its success toast only
     * while this is true, so wallpaper changes made elsewhere stay silent.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in order, so captionsEnabled is already true here; onCreate then
     * overwrites this from saved state when there is one.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Stays null until onCreate fetches the shared instance; getItem passes it to every page it
     * builds.
     */
    private ImageCache imageCache = null;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the current page and the next one can be visible, so both get the
        // caption state without animation; refreshPhoto ignores position + 1 past the last page.
        refreshPhoto(position, captionsShown, false);
        refreshPhoto(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.activeView = null;
        // Selecting a page applies the current caption state to it without animation.
        refreshPhoto(position, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    private static String buildUniqueFileName(String path, String name, String ext) {
        String fileName = name + ext;
        File file = new File(path, fileName);
        for (int i = 1; file.exists(); i++) {
            fileName = name + i + ext;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    private Uri copyAssetToStorage(int position, boolean saveAsWallpaper) {
        Uri fileUri = null;
        Uri assetUri = null;
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String baseName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, so "beach.jpg" gives ".jpg". A name without
                // a dot gives ".jpg".
                String extensionName = baseName == null || !baseName.contains(".") ? ".jpg" : baseName.substring(baseName.lastIndexOf("."));
                String fileName = "";
                String fileExt = "";

                // attachAsWallpaper is the only caller in this class and passes wallpaperEnabled,
                // which is true there, so the target is always "wallpaper" plus the asset's
                // extension; repeated wallpapers become wallpaper.jpg, wallpaper1.jpg and so on.
                if (saveAsWallpaper) {
                    fileName = "wallpaper";
                    if (baseName != null && baseName.contains(".")) {
                        fileExt = baseName.substring(baseName.lastIndexOf("."));
                    } else {
                        fileExt = ".jpg";
                    }
                } else {
                    if (baseName != null && !"".equals(baseName)) {
                        fileName = baseName;
                        fileExt = extensionName;
                    } else {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }
                File imageDir = null;
                // getExternalStoragePublicDirectory exists from API 8 (FROYO); older builds
                // assemble the same Pictures location from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saludos Cristianos");
                } else {
                    imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saludos Cristianos");
                }
                if (!imageDir.exists()) {
                    // Creates any missing parent folders; if this cannot be done, the copy below
                    // fails with an IOException that the catch handles.
                    imageDir.mkdirs();
                }
                String imageDirPath = imageDir.getAbsolutePath();
                String fullPath = null;
                if (imageDirPath != null) {
                    fullPath = buildUniqueFileName(imageDirPath, fileName, fileExt);
                }
                File imageFile = null;
                if (fullPath != null) {
                    fileUri = Uri.parse(fullPath);
                    if (fileUri != null) {
                        imageFile = new File(fileUri.getPath());
                    }
                }
                if (imageFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; for a
                        // compressed asset it throws FileNotFoundException, an IOException caught
                        // below.
                        copyAsset(getResources().getAssets().openFd(assetPath), imageFile);
                        // Asks the media scanner to index the new file so it appears in
                        // MediaStore, where findMediaUri looks it up.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(intent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return fileUri;
    }

    /**
     * Finds the MediaStore content URI whose DATA column equals the file's absolute path. The scan
     * started by copyAssetToStorage runs asynchronously, so the row may not exist yet; in that
     * case an existing file gets a new row holding just its path. Returns null when there is no
     * row and no file.
     */
    private static Uri findMediaUri(Context c, File imageFile) {
        Uri uri = null;
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = c.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // The row id is appended to the images URI, so id 42 gives EXTERNAL_CONTENT_URI +
            // "/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            uri = c.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both the found and the insert paths.
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    /**
     * Entry point for wallpaper from both the options and the context menu. When permission is
     * missing and a rationale is due, the dialog's OK button issues the request and Cancel does
     * nothing; the outcome arrives in onRequestPermissionsResult under code 2.
     */
    private void checkWallpaperPermission() {
        this.permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any result other than PERMISSION_GRANTED means the permission is not granted. When it is
        // granted, the wallpaper is set right away for the page currently shown.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showMessageDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1599525513_42534d4d51_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            //  Permission granted
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Applies caption visibility to the page at a position, ignoring positions outside 0..count-1.
     * Going through instantiateItem also refreshes the adapter's weak reference for that position.
     */
    private void refreshPhoto(int position, boolean showCaption, boolean animate) {
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. Errors are printed and
     * rethrown so copyAssetToStorage's catch sees them.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File imageFile) throws IOException {
        byte[] buffer = new byte[8192];

        InputStream src = null;
        OutputStream dst = null;
        try {
            src = new BufferedInputStream(assetFile.createInputStream());
            dst = new BufferedOutputStream(new FileOutputStream(imageFile));

            while (true) {
                int count = src.read(buffer);
                if (count == -1) {
                    break;
                }
                dst.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same listener serves both buttons; callers tell them apart by which, BUTTON_POSITIVE or
     * BUTTON_NEGATIVE.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /**
     * Copies the asset into the app's private files directory under a timestamp name, so a time of
     * 1234567 ms with "a.png" gives "1234567.png", then exposes it through FileProvider with read
     * permission granted. Returns null when sharing is off, the position has no asset or any step
     * fails.
     */
    private Intent buildShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                // The extension comes from the last dot in the asset path; a path with no dot gets
                // ".jpg".
                String extension = assetPath.contains(".") ? assetPath.substring(assetPath.lastIndexOf(".")) : ".jpg";
                String filename = System.currentTimeMillis() + extension;

                File file = new File(getFilesDir(), filename);

                try (InputStream inputStream = getAssets().open(assetPath);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int size;

                    // Copies 1 KB at a time until read reports the end of the asset.
                    while ((size = inputStream.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, size);
                    }

                    // The authority passed is the package name followed by ".provider".
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", file);

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }

        return shareIntent;
    }

    /**
     * Wraps the share intent in a chooser; null whenever sharing is off or buildShareIntent
     * returned null, and both callers check for that.
     */
    private Intent createShareChooser(int position) {
        Intent chooser = null;
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Returns "" for a position outside the array or an empty entry; callers take "" to mean there
     * is no asset.
     */
    private String getAssetPath(int position) {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1599525513_42534d4d51_photo_files);
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {

            assetPath = "Photogallery_1599525513_42534d4d51/gallery_5/" + photoFiles[position];

        }
        return assetPath;
    }

    /**
     * Below API 9 (GINGERBREAD), unless WallpaperHelper prefers a chooser, the asset stream goes
     * straight to WallpaperManager.setStream; every other case goes through attachAsWallpaper.
     * wallpaperPending is set before the write so the resulting broadcast finds it set, and is
     * reset with a failure toast on IOException.
     */
    private void setWallpaper(final int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                attachAsWallpaper(position);
            }
        }
    }

    /**
     * Copies the asset to public storage, resolves it to a MediaStore content URI and offers an
     * ACTION_ATTACH_DATA chooser so the user picks a set-as handler, with read and write access
     * granted on that URI. If no activity can handle it, WallpaperHelper's fallback is shown when
     * available, otherwise the asset is written directly as setWallpaper does.
     */
    private void attachAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                Uri uri = copyAssetToStorage(position, wallpaperEnabled);
                File imageFile = new File(uri.getPath());

                Uri imageUri = findMediaUri(this, imageFile);
                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    // The MIME type is also carried as a "mimeType" extra alongside the intent's
                    // type.
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(inputStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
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
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1599525513_42534d4d51_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart; any other style is returned
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu group IDs come from onCreateContextMenu: 1 is wallpaper and 3 is share.
        // Group 2 is consumed without action, and other groups fall through to the superclass.
        int position = viewPager.getCurrentItem();
        if (position != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1:  //  Wallpaper
                    if (wallpaperEnabled) {
                        checkWallpaperPermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:  //  Share
                    if (shareEnabled) {
                        Intent chooser = createShareChooser(position);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    return true;
                default:
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1599525513_42534d4d51_activity_title);
        // Saved state takes priority, with a missing "CaptionState" key reading as true; a fresh
        // start uses captionsEnabled.
        captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageCache = ImageCache.getInstance(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Stays registered for the activity's whole lifetime, until onDestroy, so a broadcast that
        // arrives while the activity is in the background still clears wallpaperPending.
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen, so a density of 2.0 gives a 32 px gap
        // between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(adapter);
        // This activity receives page changes and reapplies caption state to the pages involved.
        viewPager.setOnPageChangeListener(this);


        if (restorePosition) { // start at the position passed in the intent
            Bundle data = getIntent().getExtras();
            int index = -1;
            if (data != null) {
                // -1 means no starting page, and the pager then stays on its first page; a given
                // index is applied without a scroll animation.
                index = data.getInt("index_position", -1);
            }
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // ad
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Group IDs 1 and 3 match the cases in onContextItemSelected; only the enabled features
        // get an entry.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Captions and wallpaper entries come from the menu resource and are removed when
        // disabled; share is added in code and always shown as an action with its icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
                // Only the current page animates its caption change; other pages still alive in
                // the adapter's weak map switch at once, and pages built later read captionsShown
                // in getItem.
                captionsShown = !captionsShown;
                int index = viewPager.getCurrentItem();
                refreshPhoto(index, captionsShown, true);
                // Walks every position, skipping the current page, which refreshPhoto already
                // handled, and positions whose reference is missing or cleared.
                for (int i = 0; i < adapter.getCount(); i++) {
                    PhotoViewerFragment fragment = null;
                    WeakReference<Fragment> fragmentReference = adapter.fragments.get(i);
                    if (fragmentReference != null) {
                        fragment = (PhotoViewerFragment) fragmentReference.get();
                    }
                    if (i != index && fragment != null) {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.share:
                Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                checkWallpaperPermission();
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the wallpaper request from checkWallpaperPermission; a grant sets the current
        // page as wallpaper, and a denial does nothing.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key and default as onCreate, before the superclass restores the rest
            // of the state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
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
            // Stores the caption state under the "CaptionState" key that onCreate and
            // onRestoreInstanceState read back.
            savedInstanceState.putBoolean("CaptionState", captionsShown);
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
        setContentView(R.layout.photo_main);
    }

    /**
     * Handles ACTION_WALLPAPER_CHANGED broadcasts while the activity exists. A toast appears only
     * for a change that this activity began with a direct WallpaperManager write, and clearing the
     * flag keeps later changes silent. The chooser route never sets the flag, so it gets no toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
