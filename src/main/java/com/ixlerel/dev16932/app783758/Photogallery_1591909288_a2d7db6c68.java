/*
 * Shows a grid of photo thumbnails bundled as app assets. Tapping a cell opens a detail screen at
 * that index. A long-press menu offers two actions. Set as wallpaper asks for storage permission
 * first, then copies the asset into the public pictures folder, registers it with MediaStore and
 * hands it to a system chooser, or writes it straight through WallpaperManager. Share sends a
 * provider URI for the asset. The pendingPosition field carries the chosen index across the
 * permission request, and the wallpaperSetPending flag lets a wallpaper-change receiver,
 * registered for the activity's lifetime, toast only for wallpapers set from here.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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

/**
 * Grid activity that receives thumbnail taps through PositionCallback and handles the wallpaper
 * and share context menu actions for each photo.
 */
public class Photogallery_1591909288_a2d7db6c68 extends AndromoActivity implements PositionCallback {

    /**
     * Feeds the grid one cell per entry of the photo index string array, and loads each thumbnail
     * through the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Holds one square thumbnail view and reports its adapter position to the callback on
         * click, or uses it to fill the context menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private PositionCallback listener;

            public ThumbnailHolder(View view, int width, PositionCallback listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one of the two actions
                // is enabled, so a long press never opens a menu with only a header.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The same size is used for width and height, so every cell is a square as
                    // wide as one grid column.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }

            @Override
            public void onClick(View v) {
                if (this.listener != null) {
                    // getAdapterPosition can return -1 when the holder is no longer bound, and
                    // that value is passed on unchanged.
                    int position = getAdapterPosition();
                    this.listener.onPositionChanged(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and onContextItemSelected reads it back
                // with getItemId and ignores -1.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group ids 1 (wallpaper) and 3 (share) must match the cases in
                    // onContextItemSelected, because the group is what picks the action there.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        /**
         * Thumbnails come from this index array, while wallpaper and share use the photo_files
         * array through getPhotoPath at the same position. The two arrays must therefore line up
         * entry for entry.
         */
        int photoFilesArrayId = R.array.Photogallery_1591909288_a2d7db6c68_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        private PositionCallback clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, PositionCallback clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            // The array is read once here, so the item count stays fixed for the adapter's life.
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ThumbnailHolder thumbnailHolder = ((ThumbnailHolder) holder);

            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {

                // This builds the same asset-relative folder prefix that getPhotoPath uses for
                // full-size photos.
                String imageUri = "Photogallery_1591909288_a2d7db6c68/gallery_2/" + photoFiles[position];

                final ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, imageUri);
                // The view is tagged with the requested path before loading, and the tag is
                // cleared on a synchronous hit. The tag therefore stays set only while the image
                // is left to the callback.
                thumbnailHolder.thumbnail.setTag(imageUri);

                // A non-null drawable is shown at once. A null result leaves the image to the
                // callback passed in.
                BitmapDrawable bitmap = imageLoader.loadDrawable(imageUri, callback);

                if (bitmap != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bitmap);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the item view itself. The parent
            // is still passed so the layout params resolve.
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(rootView, thumbnailSize, clickListener);
        }
    }

    /**
     * This is evaluated once when the class loads and is shared by every instance, the holder and
     * the menu handling.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();

    private static boolean shareEnabled = true;

    /**
     * The value -1 means no theme has been resolved yet, and onCreate fills it in on first
     * creation.
     */
    int themeId = -1;

    private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();

    PhotoAdapter adapter;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set to 2 before a permission request, matching the case handled in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * Remembers which photo the user picked for the wallpaper, so the permission callback can
     * finish the job after the dialog closes.
     */
    private int pendingPosition;

    private int lastIndex = -1;

    /**
     * This flag determines if a wallpaper is currently about to be set.
     * When a wallpaper was set successfully, the result can be determined by receiving
     * an broadcast intent via the {@link #wallpaperChangeReceiver}.
     * This allows showing the success toast only for wallpapers set from here.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Broadcast receiver that observes wallpaper changes.
     * Used to check if the intent issued to set a new wallpaper has been successful.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Computed in onCreate from the display size and handed to the adapter as the thumbnail edge
     * length.
     */
    private int columnWidth = 0;

    private int spanCount = 0;

    /**
     * 1 selects the grid layout with spacing decoration, 0 a plain vertical list. Any other value
     * also gives a list.
     */
    private int layoutType = 1;

    /**
     * Copies the photo asset at the given index to the device's pictures path.
     * Returns the URI of the target file, or NULL if there is no photo or no target path.
     */
    private Uri copyAssetToPictures(int index, boolean wallpaper) {

        // An empty array entry yields "" from getPhotoPath, which ends the method with null before
        // any file work.
        String input = getPhotoPath(index);

        if (input != "") {

            File file = null;
            Uri source = Uri.parse(input);

            if (source != null) {

                String filename = source.getLastPathSegment();
                // The extension starts at the last dot. For example, "a.b.png" gives ".png", and a
                // name without a dot falls back to ".jpg".
                String extension = filename == null || !filename.contains(".") ? ".jpg" : filename.substring(filename.lastIndexOf("."));

                if (wallpaper) {

                    // In wallpaper mode the base name is always replaced by "wallpaper" and only
                    // the extension is kept, so "beach.png" becomes "wallpaper.png" or a numbered
                    // variant.
                    if (filename == null || !filename.contains(".")) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }

                } else {

                    // Outside wallpaper mode only a missing or empty name is replaced, with
                    // "image" plus ".jpg".
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        extension = ".jpg";
                    }
                }

                File dir;

                // From API 8 the system's public Pictures directory is used. Older builds assemble
                // the same location by hand under external storage. Both add the same fixed
                // subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saludos Cristianos");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saludos Cristianos");
                }

                // The mkdirs result is ignored. If the folder still does not exist, opening the
                // output stream below throws an IOException that the catch handles.
                if (!dir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dir.mkdirs();
                }

                String path = dir.getAbsolutePath();

                if (path != null) {
                    path = Photogallery_1591909288_a2d7db6c68.uniqueFilePath(path, filename, extension);
                }

                Uri result = null;

                if (path != null) {
                    result = Uri.parse(path);
                    if (result != null) {
                        file = new File(result.getPath());
                    }
                }

                if (file != null) {

                    try {

                        // openFd works only for assets stored uncompressed in the package. For a
                        // compressed asset it throws, and the exception lands in the catch below.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(input);
                        copyAssetToFile(fd, file);

                        // Notify media store that new content was written
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(mediaScanIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return result;

            } else {

                return null;
            }

        } else {

            return null;
        }
    }

    /**
     * Return a content {@link Uri} for a file indexed under
     * {@link MediaStore.Images.Media#EXTERNAL_CONTENT_URI}. If the path is not indexed
     * but the file exists, create a new entry and return its {@code content://} scheme
     * {@link Uri}; otherwise return null.
     */
    private static Uri getMediaUriForFile(Context context, File file) {

        // MediaStore is searched for a row whose DATA column equals this absolute path, and only
        // its _ID is fetched.
        final String absPath = file.getAbsolutePath();
        final Cursor c = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ BaseColumns._ID }, Images.ImageColumns.DATA + "=? ",
                new String[]{ absPath }, null);

        try {
            if (c != null && c.moveToFirst()) {
                // The row id is appended to the images base URI. For example, id 42 yields the
                // collection URI followed by "/42".
                final int id = c.getInt(c.getColumnIndex(BaseColumns._ID));
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return Uri.withAppendedPath(baseUri, String.valueOf(id));
            } else if (file.exists()) {
                // The new row is inserted with only the DATA path set, and insert returns the
                // content URI of that row.
                final ContentValues values = new ContentValues();
                values.put(Images.ImageColumns.DATA, absPath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // The finally block closes the cursor on every return path, including the early
            // returns above.
            if (c != null) {
                c.close();
            }
        }
    }

    private static String uniqueFilePath(String fileDir, String fileName, String extension) {

        String uniqueName = fileName + extension;

        File file = new File(fileDir, uniqueName);

        int index = 0;

        while (file.exists()) {

            index++;
            uniqueName = fileName + index + extension;

            file = new File(fileDir, uniqueName);
        }

        return "file://" + fileDir + File.separator + uniqueName;
    }

    /**
     * Copies the content of a file specified by the given {@link AssetFileDescriptor}
     * to the location denoted by the given {@link File}.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // The copy moves data in 8 KiB chunks.
            byte[] buffer = new byte[8 * 1024];
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int read;
            // read returns -1 at end of stream. Only the bytes actually read are written, so a
            // short last chunk adds no stale buffer data.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its remaining bytes, so the destination
            // file is complete only after this block runs.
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

    /**
     * Maps a grid index to an asset path through the photo_files array. An empty entry yields "",
     * and an index outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {

        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1591909288_a2d7db6c68_photo_files);
        String result;

        if (!"".equals(photoFiles[index])) {
            result = "Photogallery_1591909288_a2d7db6c68/gallery_2/" + photoFiles[index];
        } else {
            result = "";
        }
        return result;
    }

    private void setWallpaper(int index) {

        if (wallpaperEnabled) {

            // On API 9 and above, or when WallpaperHelper prefers it, the chooser route is taken.
            // Only older builds without that preference write the wallpaper directly here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {

                setWallpaperViaChooser(index);

            } else {

                String input = getPhotoPath(index);

                if (input != "") {
                    try {
                        // The flag is raised before setStream so the change broadcast finds it
                        // set. It is lowered again if reading or setting fails, so a later outside
                        // change shows no toast.
                        wallpaperSetPending = true;

                        // try-with-resources closes the asset stream whether or not setStream
                        // succeeds.
                        try (InputStream inStream = getResources().getAssets().open(input)) {
                            WallpaperManager.getInstance(this).setStream(inStream);
                        }

                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo to public storage, turns it into a MediaStore content URI, and offers it to
     * apps that handle ACTION_ATTACH_DATA. If no such app exists, it falls back to WallpaperHelper
     * or a direct WallpaperManager write.
     */
    private void setWallpaperViaChooser(int index) {

        if (wallpaperEnabled) {

            String input = getPhotoPath(index);

            if (input != "") {

                // wallpaperEnabled is true on this path, so the copy is named after "wallpaper"
                // rather than the asset's own name.
                Uri image = copyAssetToPictures(index, wallpaperEnabled);

                File file = new File(image.getPath());
                // Receiving apps get a MediaStore content URI instead of the file path.
                Uri target = getMediaUriForFile(Photogallery_1591909288_a2d7db6c68.this, file);

                if (target != null) {

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(target, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let the chosen app open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {

                        startActivity(chooser);

                    } catch (ActivityNotFoundException ex) {

                        // This branch runs only when no activity can handle the chooser. The
                        // helper's fallback wins if one exists, and otherwise the asset is written
                        // through WallpaperManager as in setWallpaper.
                        if (WallpaperHelper.hasFallback()) {

                            WallpaperHelper.showFallback(this);

                        } else {

                            try {

                                if (input != "") {

                                    try {
                                        wallpaperSetPending = true;

                                        try (InputStream inStream = getResources().getAssets().open(input)) {
                                            WallpaperManager.getInstance(this).setStream(inStream);
                                        }

                                        getActivityTitleForAnalytics();

                                    } catch (IOException e) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }

                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives click events for photo items via its adapter.
     */
    @Override
    public void onPositionChanged(int index) {

        // The detail activity class is looked up by name at run time. If the lookup fails, nothing
        // happens. The tapped index travels as the index_position extra.
        try {
            Intent intent = new Intent(this, Class.forName("com.ixlerel.dev16932.app783758.Photogallery_1591909288_a2d7db6c68_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);

        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591909288_a2d7db6c68_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Whether the up navigation target can be reached is decided by the shared static helper
        // with the "material" style.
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
    public boolean onContextItemSelected(final MenuItem item) {

        // The item id is the adapter position stored when the menu was built, and -1 means the
        // holder had no valid position.
        final int position = item.getItemId();

        if (position != -1) {

            switch (item.getGroupId()) {

            case 1:

                if (wallpaperEnabled) {

                    // The position is stored before any permission dialog, so the asynchronous
                    // permission result can still find the photo.
                    permissionRequestCode = 2;

                    pendingPosition = position;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // When a rationale is due, a dialog explains the need first. Both buttons
                        // share one listener, but only OK goes on to request the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        // The request uses the stored code 2, which
                                        // onRequestPermissionsResult matches to resume the
                                        // wallpaper action.
                                        ActivityCompat.requestPermissions(Photogallery_1591909288_a2d7db6c68.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                    }
                                }
                            };

                            String message = getString(R.string.file_save_permission_request);
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

                        } else {

                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        }

                    } else {

                        // Permission has already been granted
                        setWallpaper(pendingPosition);
                    }
                }

                return true;

            case 2:

                return true;

            case 3:

                Intent sharingIntent = null;

                if (shareEnabled) {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");

                    String path = getPhotoPath(position);

                    // Only a non-empty photo path produces a chooser, so an empty array entry
                    // makes the share item do nothing.
                    if (path != "") {

                        // The stream URI is the provider authority plus the asset-relative path,
                        // so sharing needs no copy to storage or storage permission.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app783758.provider.FileAssetProvider/".concat(path)));

                        sharingIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    }
                }

                if (sharingIntent != null) {
                    startActivity(sharingIntent);
                }

                return true;

            default:
                return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered here and unregistered in onDestroy, and the two calls must
        // stay paired.
        registerReceiver(wallpaperChangeReceiver, filter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1591909288_a2d7db6c68_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The column width starts as a third of the shorter screen side, then is stretched to
            // fill the width. For 1080x1920 this gives 360, 3 columns and 360. For 1920x1080 it
            // gives 360, then 5.33 rounds up to 6 columns, then 1920/6 = 320.
            int width = display.getWidth() / 3;
            int height = display.getHeight() / 3;

            columnWidth = (width < height) ? width : height;

            spanCount = display.getWidth() / columnWidth;

            // Rounding the column count up keeps each column no wider than the first estimate
            // while leaving no gap at the right edge.
            if (spanCount < ((double) display.getWidth() / columnWidth)) {
                spanCount++;
            }

            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, spanCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity itself is the click callback, so taps arrive in onPositionChanged.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Spacing is added only to the grid, because the list layout does not use it.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        // The same ad slot is filled again in onDelayedAdLoad.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

        AdLoader.loadAd(this, adLayout, AdPlacements.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

        AdLoader.loadAd(this, adLayout, AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate. Without it the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {

        // Code 2 is the wallpaper request. A cancelled request gives empty arrays, so the length
        // check comes before reading the first result.
        case 2:

            // If request is cancelled, the result arrays are empty.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                // Permission is granted.
                setWallpaper(pendingPosition);
            }

            break;

        default:

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Inner receiver for wallpaper-change broadcasts. It reads the activity's pending flag, shows
     * the success toast at most once per set attempt, and then clears the flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Check if a wallpaper is currently about to be set.
            // Do this to only display this information when user set a wallpaper, not
            // if anyone else on the device did it.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperSetPending = false;
            }
        }
    }
}
