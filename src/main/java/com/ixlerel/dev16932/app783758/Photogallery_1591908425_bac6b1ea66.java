/*
 * Shows the bundled photo assets as a grid of thumbnails, opens a detail screen for a tapped
 * photo, and offers set-as-wallpaper and share actions from a long-press context menu. A tap
 * passes the adapter position through PositionCallback to onPositionChanged. A wallpaper request
 * first needs the external-storage write permission (selectedPosition carries the position across
 * the permission prompt). It then copies the asset into the public pictures folder, registers the
 * copy with MediaStore and offers an attach-data chooser, with WallpaperManager.setStream as the
 * fallback. The receiver registered in onCreate and unregistered in onDestroy shows a success
 * toast only while wallpaperInProgress is set.
 */
package com.ixlerel.dev16932.app783758;

import android.Manifest.permission;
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
import android.provider.MediaStore;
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

public class Photogallery_1591908425_bac6b1ea66 extends AndromoActivity implements PositionCallback {

    /**
     * These flags are static so the static nested view holder can read them when it builds context
     * menus; they decide which menu entries appear and whether a menu is attached at all.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();
    /**
     * Set to 2 before the permission rationale dialog, whose positive button passes it as the
     * request code that onRequestPermissionsResult matches.
     */
    int permissionRequestCode;

    /**
     * Position chosen from the context menu, kept so the wallpaper action can resume after the
     * permission result arrives.
     */
    private int selectedPosition;
    private int pendingIndex = -1;
    /**
     * Raised just before a wallpaper stream is written and cleared by the receiver or on failure,
     * so a wallpaper-changed broadcast toasts only while this activity is setting one.
     */
    private boolean wallpaperInProgress = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 and any other value select a
     * vertical LinearLayoutManager.
     */
    private int layoutMode = 1;

    /**
     * Inner (non-static) receiver so it can read and reset the activity's wallpaperInProgress
     * flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override public final void onReceive(Context context, Intent intent) {
            if (wallpaperInProgress) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperInProgress = false;
            }
        }
    }

    // Copies the photo asset into the public pictures folder and returns the file URI of the copy.
    private Uri saveWallpaperFile(int index, boolean asWallpaper) {
        String path = getAssetPath(index);
        Uri fileUri = null;
        File imageFile = null;
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String prefix = assetUri.getLastPathSegment();
                // The extension is taken from the last path segment, e.g. "gallery_1/sunset.png"
                // gives ".png"; a segment without a dot falls back to ".jpg".
                String suffix = prefix == null || !prefix.contains(".") ? ".jpg" : prefix.substring(prefix.lastIndexOf("."));
                // Wallpaper copies are always named "wallpaper" plus the original extension (or
                // ".jpg"), so repeated requests produce wallpaper.png, wallpaper1.png and so on.
                if (asWallpaper) {
                    if (prefix != null && prefix.contains(".")) {
                        suffix = prefix.substring(prefix.lastIndexOf("."));
                        prefix = "wallpaper";
                    } else {
                        prefix = "wallpaper";
                        suffix = ".jpg";
                    }
                } else if (prefix == null || "".equals(prefix)) {
                    prefix = "image";
                    suffix = ".jpg";
                }
                File saveFolder;
                // From API 8 the standard public pictures directory is used; older builds build
                // the same folder by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saludos Cristianos");
                } else {
                    String rootPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures";
                    saveFolder = new File(rootPath + File.separator + "Saludos Cristianos");
                }
                // mkdirs also creates any missing parent directories.
                if (!saveFolder.exists()) {
                    saveFolder.mkdirs();
                }
                String folderPath = saveFolder.getAbsolutePath();
                if (folderPath != null) {
                    folderPath = buildUniqueFilePath(folderPath, prefix, suffix);
                }
                if (folderPath != null) {
                    fileUri = Uri.parse(folderPath);
                    if (fileUri != null) {
                        imageFile = new File(fileUri.getPath());
                    }
                }
                if (imageFile != null) {
                    try {
                        // AssetManager.openFd throws for compressed assets; that IOException is
                        // caught here, leaving no file written while the URI is still returned.
                        copyAssetToFile(getResources().getAssets().openFd(path), imageFile);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
        // Null only when the asset path is empty; otherwise the target URI is returned even if
        // copying failed.
        return fileUri;
    }

    /**
     * Resolves a content URI for a file by matching the DATA column against its absolute path,
     * e.g. a row with _ID 42 yields EXTERNAL_CONTENT_URI/42. With no row but an existing file it
     * inserts a new row holding only DATA and returns the inserted URI; otherwise it returns null.
     * The cursor is closed on every path.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        Uri mediaUri = null;
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    private static String buildUniqueFilePath(String directory, String prefix, String suffix) {
        String fileName = prefix + suffix;
        int c = 0;
        File imageFile = new File(directory, fileName);
        while (imageFile.exists()) {
            c++;
            fileName = prefix + c + suffix;
            imageFile = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the asset through an 8 KB buffer until read returns -1, closing both streams whether
     * the copy succeeds or fails; IOExceptions are logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            try {
                byte[] buffer = new byte[8192];
                in = new BufferedInputStream(src.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(destFile));
                while (true) {
                    int c = in.read(buffer);
                    if (c == -1) {
                        break;
                    }
                    out.write(buffer, 0, c);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable th) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
            throw th;
        }
        // On the normal path both streams were opened before the loop, so neither is null here.
        try {
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Builds the asset path for a position from the photo_files array, e.g. entry "a.jpg" gives
     * "Photogallery_1591908425_bac6b1ea66/gallery_1/a.jpg". An empty entry returns "", which every
     * caller treats as no photo. Thumbnails come from the photo_index_files array at the same
     * position, so the two arrays must stay parallel; an index past either array throws.
     */
    private String getAssetPath(int index) {
        String[] photo_files = getResources().getStringArray(R.array.Photogallery_1591908425_bac6b1ea66_photo_files);
        if (!"".equals(photo_files[index])) {
            return "Photogallery_1591908425_bac6b1ea66" + "/" + "gallery_1" + "/" + photo_files[index];
        }
        return "";
    }

    /**
     * On Gingerbread and later, or when the helper prefers a chooser, the work is handed to
     * setWallpaperViaChooser; only older builds without that preference stream the asset straight
     * into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                setWallpaperViaChooser(position);
                return;
            }
            String path = getAssetPath(position);
            if (path != "") {
                try {
                    // The flag goes up before setStream so the wallpaper-changed broadcast it
                    // triggers finds it set.
                    wallpaperInProgress = true;
                    try (InputStream in = getResources().getAssets().open(path)) {
                        WallpaperManager.getInstance(this).setStream(in);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    // Cleared on failure so a later unrelated wallpaper change does not show the
                    // success toast.
                    wallpaperInProgress = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Saves a copy of the photo, resolves its MediaStore URI, and opens an attach-data chooser
     * with read and write grants so the receiving app can use the image. NEW_TASK lets the chooser
     * start as its own task. If no media URI can be obtained nothing happens; if no app handles
     * the intent, the helper's fallback is shown when it has one, else the asset is set directly
     * through WallpaperManager.
     */
    private void setWallpaperViaChooser(int position) {
        if (wallpaperEnabled) {
            String mimeType = "image/*";
            String path = getAssetPath(position);
            if (path == "") {
                return;
            }
            Uri imageUri = saveWallpaperFile(position, wallpaperEnabled);
            // The empty path was rejected above, so saveWallpaperFile returns a URI here.
            File imageFile = new File(imageUri.getPath());
            Uri mediaUri = getMediaStoreUri(this, imageFile);
            if (mediaUri != null) {
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.setDataAndType(mediaUri, mimeType);
                wallpaperIntent.putExtra("mimeType", mimeType);
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e1) {
                    // When the helper offers a fallback it replaces the direct WallpaperManager
                    // attempt below.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                        return;
                    }
                    try {
                        if (path != "") {
                            try {
                                // Same flag handling as setAsWallpaper: raised before setStream,
                                // cleared if opening or writing fails.
                                wallpaperInProgress = true;
                                try (InputStream in = getResources().getAssets().open(path)) {
                                    WallpaperManager.getInstance(this).setStream(in);
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException e) {
                                wallpaperInProgress = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e) {
                    }
                }
            }
        }
    }

    /**
     * Binds one thumbnail per entry of the photo_index_files array, loading each through the
     * shared ImageCache, and gives every holder the square size and click callback passed in by
     * the activity.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        Resources resources;
        private ImageCache imageLoader = null;
        final private LayoutInflater inflater;
        String[] photoFiles;
        int photoArrayId = R.array.Photogallery_1591908425_bac6b1ea66_photo_index_files;
        private int thumbnailSize;
        private PositionCallback clickListener;

        /**
         * Forwards taps as the adapter position to the callback and builds the long-press menu.
         * Each menu item uses its group id for the action (1 wallpaper, 3 share) and its item id
         * for the position, which onContextItemSelected reads back.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PositionCallback clickListener;

            @Override public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Item id carries the adapter position; it is -1 if the holder is no longer
                    // bound, which onContextItemSelected passes to super.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

            @Override public final void onClick(View v) {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onPositionChanged(position);
                }
            }

            public PhotoViewHolder(View v, int thumbFrameSize, PositionCallback listener) {
                super(v);
                this.clickListener = listener;
                v.setOnClickListener(this);
                // A context menu listener is attached only when at least one action is enabled, so
                // long-press does nothing otherwise.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes every thumbnail a thumbFrameSize square, which the activity sets to
                    // the computed column width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbFrameSize, thumbFrameSize));
                }
            }
        }

        public PhotoAdapter(Context context, int thumbnailSize, PositionCallback listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }

        @Override public final int getItemCount() {
            return this.photoFiles.length;
        }

        /**
         * The view's tag records which asset path it was asked to show; when the cache returns a
         * drawable at once, it is applied and the tag cleared, otherwise the view is left to the
         * load callback.
         */
        @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                String imageFile = "Photogallery_1591908425_bac6b1ea66" + "/" + "gallery_1" + "/" + this.photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, imageFile);
                holder.thumbnail.setTag(imageFile);
                BitmapDrawable bitmap = this.imageLoader.loadDrawable(imageFile, callback);
                if (bitmap != null) {
                    holder.thumbnail.setImageDrawable(bitmap);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, this.thumbnailSize, this.clickListener);
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591908425_bac6b1ea66_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override protected boolean isToolbarEnabled() {
        return true;
    }

    int themeResId = -1;

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Registers the wallpaper receiver (paired with unregisterReceiver in onDestroy), sizes the
     * grid from the display, then attaches the layout manager, decoration and adapter before
     * requesting the content ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        // Resolved only once; themeResId starts at -1.
        if (this.themeResId == -1) {
            this.themeResId = ThemeResolver.resolve(this);
        }
        this.setToolbarTitle(R.string.Photogallery_1591908425_bac6b1ea66_activity_title);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Column width is a third of the shorter side, then the span is rounded up so columns
            // fill the width. Example 1000x1800: min(333, 600) = 333; 1000/333 = 3 but 3.003 > 3,
            // so span becomes 4 and columnWidth 1000/4 = 250. On 1080x1920 the span stays 3 and
            // columnWidth 360.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.columnWidth;
            if (this.spanCount < (double) display.getWidth() / this.columnWidth) {
                this.spanCount = this.spanCount + 1;
            }
            this.columnWidth = display.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch(this.layoutMode) {
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                }
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutMode == 1) {
                // Spacing is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // The ad is requested even when no recycler view is found.
        AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 2 is the wallpaper permission request: a grant resumes the wallpaper action for
     * the stored selectedPosition, and a denial or empty result does nothing.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.selectedPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Opens the detail activity for the tapped position, looked up by class name; CLEAR_TOP reuses
     * an existing instance in the task, and "index_position" carries the position. If the class
     * cannot be found the tap is ignored.
     */
    @Override public final void onPositionChanged(int position) {
        try {
            Class<?> clazz = Class.forName("com.ixlerel.dev16932.app783758.Photogallery_1591908425_bac6b1ea66_Content");
            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Repeats the content ad request when a delayed ad load is signalled.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    /**
     * Item id is the adapter position set in onCreateContextMenu; -1 means no position and goes to
     * super.
     */
    @Override public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    this.permissionRequestCode = 2;
                    this.selectedPosition = id;
                    // The wallpaper path writes a file into the public pictures folder, so write
                    // permission is checked first; without it the action waits for
                    // onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, a dialog explains it and only its OK button
                        // sends the request, using the code stored above; cancel leaves the action
                        // unfinished.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogInterfaceListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1591908425_bac6b1ea66.this, new String[]{permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogInterfaceListener).setNegativeButton(android.R.string.cancel, dialogInterfaceListener).create().show();
                            return true;
                        }
                        ActivityCompat.requestPermissions(this, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return true;
                    }
                    setAsWallpaper(this.selectedPosition);
                }
                return true;
            // Group 2 is consumed without any action.
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent sharePictureIntent = null;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(id);
                        if (assetPath != "") {
                            // Shares a content URI made from the provider authority plus the asset
                            // path; the MIME type is always image/jpeg, whatever the file's
                            // extension. An empty asset path shares nothing.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app783758.provider.FileAssetProvider/".concat(assetPath)));
                            sharePictureIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }
                    if (sharePictureIntent != null) {
                        startActivity(sharePictureIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
}
