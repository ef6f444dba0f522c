/*
 * Shows a grid of photos packaged in the app's assets and lets the user open one, share it, or set
 * it as wallpaper. onCreate sizes square cells from the display, builds the layout manager and
 * binds a PhotoAdapter that reads file names from a string array and loads thumbnails through
 * ImageCache. A tap comes back to the activity through PositionCallback and starts a detail screen
 * for that position. A long press opens a context menu whose item id carries the position and
 * whose group id picks the action. Setting a wallpaper needs write storage permission, copies the
 * asset into the public Pictures folder, registers the copy in the media store and offers a
 * chooser, with WallpaperManager as a fallback. wallpaperPending is shared with a broadcast
 * receiver that confirms a finished change.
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

/**
 * The activity is both the screen and the PositionCallback handed to its adapter, so grid taps
 * come back to onPositionChanged.
 */
public class Photogallery_1591909312_4aa7cba6cf extends AndromoActivity
        implements PositionCallback {

    /**
     * Computed once when the class loads. When false, the context menu gets no wallpaper item and
     * both wallpaper methods return at once.
     */
    private static final boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private static final boolean shareEnabled = true;
    /**
     * Shared by every instance and used only by isParentReachable.
     */
    private static final AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    // Wallpaper change receiver
    final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        /**
         * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy. It is
         * an inner class so it can read and clear the activity's wallpaperPending flag.
         */
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Only a change this activity started shows the toast. A wallpaper changed elsewhere
            // leaves the flag false and is ignored.
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so that a later change this activity did not start shows nothing.
                wallpaperPending = false;
            }
        }
    }

    // Adapter pattern
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources r;
        String[] pictureFiles;
        /**
         * File names come from this array resource, read once in the constructor. getItemCount is
         * its length, so a position indexes straight into pictureFiles.
         */
        int pictureFilesArray = R.array.Photogallery_1591909312_4aa7cba6cf_photo_index_files;
        /**
         * Side of each square thumbnail in pixels, computed by the activity as the screen width
         * divided by the column count.
         */
        private int itemWidth;
        private ImageCache imageCache = null;
        /**
         * Passed to every view holder, which reports tapped adapter positions to it.
         */
        private PositionCallback clickListener;

        // View holder pattern
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * Stays null when the inflated layout has no thumbnail view, and binding then skips
             * the holder.
             */
            ImageView thumbnail = null;

            /**
             * Forces the thumbnail to an itemWidth by itemWidth square so each cell matches the
             * computed column width. The context menu listener is attached when wallpaper or
             * sharing is on, and since shareEnabled is the constant true, it is attached here on
             * every holder.
             */
            public PhotoViewHolder(View v, int itemWidth, PositionCallback clickListener) {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled)
                    v.setOnCreateContextMenuListener(this);
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    thumbnail.setLayoutParams(ll);
                }
            }

            private PositionCallback clickListener;

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) if the item is gone
                    // or not yet laid out, and that value is passed on unchanged.
                    int pos = getAdapterPosition();
                    clickListener.onPositionChanged(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu,
                                                  View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id and the group id marks the action (1
                // wallpaper, 3 share). onContextItemSelected decodes both, and a position of -1 is
                // handed to the base class there.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
            }
        }

        /**
         * The file-name array is read once, so a changed resource needs a new adapter. ImageCache
         * is obtained as a shared instance from the context.
         */
        public PhotoAdapter(Context context, int itemWidth, PositionCallback clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            r = context.getResources();
            pictureFiles = r.getStringArray(pictureFilesArray);
            this.itemWidth = itemWidth;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching (false) because RecyclerView adds the view to the parent
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, itemWidth, clickListener);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                BitmapDrawable bmpDrawable = null;
                // The asset path is the gallery folder plus the entry. For example, an entry a.jpg
                // gives Photogallery_1591909312_4aa7cba6cf/gallery_3/a.jpg, and the same string
                // serves as cache key and view tag.
                final String assetPath = "Photogallery_1591909312_4aa7cba6cf/gallery_3/" + pictureFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, assetPath);
                // The tag records which asset this recycled view now expects. It is set before the
                // cache is asked, so a view reused for another position carries the newer path.
                photoViewHolder.thumbnail.setTag(assetPath);
                // Try to get from cache
                bmpDrawable = imageCache.loadDrawable(assetPath, callback);
                // A non-null result means the drawable was already cached and is shown at once.
                // Otherwise the callback built above is what ImageCache was given for this path.
                if (bmpDrawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(bmpDrawable);
                    // Reset tag null because no need to reload
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Counts entries of the index array. getPhotoPath reads a different array
            // (photo_files) by the same position, so the two arrays must line up entry for entry.
            return pictureFiles.length;
        }
    }

    // General
    RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    /**
     * -1 means not yet resolved, and onCreate resolves it once through ThemeResolver.
     */
    int themeId = -1;
    /**
     * Both are zero until onCreate derives them from the display size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration. 0 or any other value gives a vertical list.
     */
    private int layoutStyle = 1;
    /**
     * Holds 2, the request code used for the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    int pendingRequestCode;
    /**
     * The position waiting for permission to be set as wallpaper. It is read again when the grant
     * arrives.
     */
    private int pendingPosition;
    private int lastIndex = -1;
    /**
     * Set just before a direct WallpaperManager write. It is cleared on failure, or by the
     * receiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591909312_4aa7cba6cf_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    // save image to the public pictures folder on external storage
    private Uri exportPhotoToPictures(int position, boolean forWallpaper) {
        Uri finalUri = null;
        File destDir = null;
        String appSubDir = null;

        String srcFilePath = getPhotoPath(position);
        if (srcFilePath != "") {
            Uri srcUri = Uri.parse(srcFilePath);
            if (srcUri != null) {
                String fileName = srcUri.getLastPathSegment();
                // The extension is taken from the last dot. For example, sunset.png gives .png,
                // and a name with no dot gives .jpg.
                String extension = fileName == null || !fileName.contains(".") ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));
                // A wallpaper copy is named wallpaper with the source extension, so beach.png
                // becomes wallpaper.png, or wallpaper1.png if that name is taken. An empty or null
                // name falls back to wallpaper.jpg or image.jpg.
                if (forWallpaper && (fileName == null || "".equals(fileName))) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else if (!forWallpaper && (fileName == null || "".equals(fileName))) {
                    fileName = "image";
                    extension = ".jpg";
                } else {
                    extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
                    if (forWallpaper) {
                        fileName = "wallpaper";
                    }
                }

                // Ensure the app's picture directory exists
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saludos Cristianos");
                } else {
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saludos Cristianos");
                }
                // mkdirs also creates any missing parent folders.
                if (!destDir.exists())
                    destDir.mkdirs();
                appSubDir = destDir.getAbsolutePath();

                // Create a copy as unique file
                String localFilePath = null;
                if (appSubDir != null) // Format: file://<dir>/<name>[N]<ext>
                    localFilePath = uniqueFilePath(appSubDir, fileName, extension);

                if (localFilePath != null) {
                    // format as valid URI
                    finalUri = Uri.parse(localFilePath);
                    if (finalUri != null) {
                        File newfile = new File(finalUri.getPath());
                        // get a file descriptor object from assets folder
                        if (newfile != null) {
                            try {
                                // perform copy from asset to local file
                                copyAssetToFile(getResources().getAssets().openFd(srcFilePath), newfile);
                                // notify system to add image to gallery
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, finalUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return finalUri;
    }

    // Look up the file in the media store, inserting it if it is missing
    private static Uri findOrInsertMediaUri(final Context context, final File newFile) {
        // Matches rows whose DATA column equals the absolute path. With no match, an existing file
        // gets a new row holding only that path, and a missing file yields null. The cursor is
        // closed in finally on every path, including the early returns.
        String path = newFile.getAbsolutePath();
        String where = MediaStore.Images.Media.DATA + "=? ";
        String[] whereArgs = new String[] {path};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, where, whereArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The row id is appended to the external images URI, so an id of 42 gives that URI
                // with /42 on the end.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (newFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Helper method to find unique file name
    private static String uniqueFilePath(String destDir, String commonName, String extensionWithDot) {
        // Use common name as base and check for uniqueness
        String fileName = commonName + extensionWithDot;
        // Numbering starts at 1 and only goes up. If wallpaper.jpg and wallpaper1.jpg exist, the
        // loop tries wallpaper1.jpg and settles on wallpaper2.jpg.
        File f = new File(destDir, fileName);
        int i = 0;
        while (f.exists()) {
            f=new File(destDir, commonName + (++i) + extensionWithDot);
        }
        return "file://" + destDir + File.separator + f.getName();
    }

    // copy asset from assets folder to a local file
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        // Copies in 8192-byte chunks until read returns -1. Errors are printed and rethrown so the
        // caller sees them, and both streams are closed in finally.
        InputStream in = null;
        OutputStream out = null;
        try {
            int read = 0;
            byte[] bytes = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while ((read = in.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the assets-relative path for a position, or an empty string when that array entry is
     * empty, and callers test for that empty result. A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        // Prepare full image path
        String srcFilePath = "", indexPath = "Photogallery_1591909312_4aa7cba6cf/gallery_3/";
        String[] arr = getResources().getStringArray(R.array.Photogallery_1591909312_4aa7cba6cf_photo_files);
        if (!"".equals(arr[position])) {
            srcFilePath = indexPath + arr[position];
        }
        return srcFilePath;
    }

    private void setAsWallpaper(int position) {
        // Only devices before GINGERBREAD whose helper does not prefer the chooser write directly.
        // On API 9 or higher the inner test is false, its negation is true, and the chooser path
        // runs.
        if (!wallpaperEnabled) return;

        // API 9+ (or when the chooser is preferred) use the wallpaper chooser
        if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()))
        {
            setAsWallpaperWithChooser(position);
            return;
        }

        // Older APIs use the system wallpaper setter
        String srcFilePath = getPhotoPath(position);
        if (srcFilePath != "") {
            try {
                // Raised before writing, because the receiver can fire as soon as the wallpaper
                // changes and must already see the flag set.
                wallpaperPending = true;
                // open the photo from the assets folder
                try (InputStream inStream = getResources().getAssets().open(srcFilePath)) {
                    // perform the action of setting the wallpaper
                    WallpaperManager.getInstance(this).setStream(inStream);
                }
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                // Cleared so a later change this activity did not start does not show the success
                // toast.
                wallpaperPending = false;
                // error handling
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the asset to Pictures, maps the copy to a media store URI and sends
     * ACTION_ATTACH_DATA through a chooser so the user picks the app that applies it. It returns
     * quietly when no media store URI is found.
     */
    private void setAsWallpaperWithChooser(int position) {
        if (!wallpaperEnabled) return;

        String srcFilePath = getPhotoPath(position);
        if (srcFilePath == "")
            return;

        // Create a copy as unique file on local storage
        Uri localUri = exportPhotoToPictures(position, wallpaperEnabled);

        // Get a Media Store Uri
        Uri mediaUri = findOrInsertMediaUri(this, new File(localUri.getPath()));
        if (mediaUri == null)
            return;

        // Set the photo as wallpaper
        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        attachIntent.setDataAndType(mediaUri, "image/*");
        attachIntent.putExtra("mimeType", "image/*");
        // The read and write grants let the chosen app open the media store item.
        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
        // NEW_TASK lets the chooser start as its own task.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getActivityTitleForAnalytics();
        try {
            // Start the activity chooser
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException ignored) {
            // With no activity to handle the chooser, a helper fallback is used if one exists.
            // Otherwise the asset is streamed straight into WallpaperManager, as on older devices.
            if (WallpaperHelper.hasFallback()) {
                WallpaperHelper.showFallback(this);
                return;
            }
            // Fall back to the system wallpaper setter
            try {
                try {
                    // The same flag rule as the direct path applies: raised before the write and
                    // cleared on IOException.
                    wallpaperPending = true;
                    try (InputStream inStream = getResources().getAssets().open(srcFilePath)) {
                        WallpaperManager.getInstance(this).setStream(inStream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            } catch (NullPointerException ignoredNpe) {
            }
        }
    }

    @Override
    public final void onPositionChanged(int position) {
        // Goto detail content (photo)
        Class<?> clazz;
        Intent intent;
        // The detail screen is found by class name at run time, and if no such class exists the
        // tap does nothing.
        String activityName = "com.ixlerel.dev16932.app783758.Photogallery_1591909312_4aa7cba6cf_" + "Content";
        try {
            clazz = Class.forName(activityName);
            intent = new Intent(this, clazz);
            // CLEAR_TOP reuses a detail screen already in the task instead of stacking another,
            // and the position travels under the index_position key.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Ignore
        }
    }


    // Lifecycle callbacks
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        // The item id is the adapter position set in onCreateContextMenu. -1 means the holder had
        // no position, so the base class handles it.
        int pos = aItem.getItemId();
        if (pos == -1) {
            return super.onContextItemSelected(aItem);
        }
        switch (aItem.getGroupId())
        {
            case 1:
                if (!wallpaperEnabled) break;
                // The request code and position are stored before asking, because the grant comes
                // back later through onRequestPermissionsResult.
                pendingRequestCode = 2;
                pendingPosition = pos;
                int permissionStatus = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    boolean shouldShowRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    // In the rationale dialog only the positive button makes the request. Cancel
                    // leaves the wallpaper unset and pendingPosition unused.
                    if (shouldShowRationale) {
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1591909312_4aa7cba6cf.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            pendingRequestCode);
                                }
                            }
                        };
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create()
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                pendingRequestCode);
                    }
                } else {
                    // Permission was already granted, so the wallpaper is set right away.
                    setAsWallpaper(pendingPosition);
                }
                break;

            case 2:
                break;

            case 3:
                if (!shareEnabled) break;
                Intent shareIntent = null;
                if (shareEnabled) {
                    // Shares the asset through a content URI made of the provider authority and
                    // the asset path, so nothing is copied to storage first. image/jpeg is set
                    // whatever the file's extension.
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    // Format content output string
                    String srcFilePath = getPhotoPath(pos);
                    if (srcFilePath != "")
                    {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app783758.provider.FileAssetProvider/" + srcFilePath));
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;

            default:
                return super.onContextItemSelected(aItem);
        }
        // Each group this switch handles, even one that breaks early, reports the item as
        // consumed.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Call super
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // Resolve the theme once
        if (themeId == -1)
            themeId = ThemeResolver.resolve(this);

        // Set title
        this.setToolbarTitle(R.string.Photogallery_1591909312_4aa7cba6cf_activity_title);

        // Get RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // The cell is a third of the shorter side. At 1000x1500 it is min(333, 500) = 333, and
            // 1000 / 333 = 3 columns.
            columnWidth = Math.min(screenWidth / 3, screenHeight / 3);
            columnCount = screenWidth / columnWidth;
            // The count is rounded up when the width is not an exact multiple. In the same
            // example, 3 < 3.003, so 4 columns.
            if (columnCount < (double) screenWidth / columnWidth)
                columnCount = columnCount + 1;
            // The width is then shrunk so the rounded-up count fills the screen: 1000 / 4 = 250
            // pixels per cell.
            columnWidth = screenWidth / columnCount;

            // Set up layout manager
            recyclerView.setHasFixedSize(true);
            switch(layoutStyle)
            {
                default:
                // Any style other than 1 falls through to the linear list.
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Init adapter
            adapter = new PhotoAdapter(this, columnWidth, this);
            // Spacing is only added when the grid layout is in use.
            if (layoutStyle == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            recyclerView.setAdapter(adapter);
        }

        // Load ad
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads the content ad placement into contentAdLayout as soon as the views exist.
        AdLoader.loadAd(this, adLayout, AdPlacements.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu aMenu) {
        return super.onCreateOptionsMenu(aMenu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads the same placement again when the base class signals a delayed ad load.
        AdLoader.loadAd(this, adLayout, AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        return super.onOptionsItemSelected(aItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only request code 2, the wallpaper request, is handled here. An empty results array, as
        // when the request is interrupted, counts as denied.
        if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(pendingPosition);
            }
        } else {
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
        // onCreate looks up R.id.recycler and R.id.contentAdLayout, so they are expected in this
        // layout.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared NavigationHelper, passing the style name material.
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent screens' class names come from this string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }
}
