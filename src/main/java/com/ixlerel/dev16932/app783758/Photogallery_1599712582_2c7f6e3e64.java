/*
 * Shows the images bundled under this gallery's asset folder as a grid of square thumbnails, and
 * lets the user open one in a detail screen, set it as the wallpaper or share it. onCreate
 * measures the display to pick the column count and thumbnail size, then wires a RecyclerView to a
 * ThumbnailAdapter whose holders report clicks and context menus by adapter position. A long press
 * builds menu items whose item id is that position. onContextItemSelected sends group 1 to the
 * wallpaper path, asking for storage write permission first and resuming in
 * onRequestPermissionsResult, and sends group 3 to a share chooser. A receiver registered in
 * onCreate and unregistered in onDestroy reports a wallpaper change that this activity started.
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

public class Photogallery_1599712582_2c7f6e3e64 extends AndromoActivity implements PositionCallback {

    /**
     * Static so that the static adapter and holder classes can read it. It is computed once when
     * the class loads, and while it is false no wallpaper menu item is added and the wallpaper
     * methods return without acting.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    /**
     * Nothing in this class reassigns it, so the share item is offered on every context menu.
     */
    private static boolean shareEnabled = true;

    // decides whether the parent activity can be reached
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    /**
     * Both are set in onCreate only when the layout contains R.id.recycler, and they stay null
     * otherwise.
     */
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    ThumbnailAdapter adapter;
    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy, so its
     * lifetime matches the activity's.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int lastPosition = -1;
    /**
     * Set to true just before this activity writes a wallpaper, so the receiver can tell its own
     * change from changes made elsewhere.
     */
    private boolean wallpaperPending = false;

    /**
     * -1 marks the theme as not yet resolved, so onCreate asks ThemeResolver only when no value
     * has been set.
     */
    int themeId = -1;
    /**
     * Together these carry the wallpaper request across the permission prompt: the code (2)
     * matches the case in onRequestPermissionsResult, and the position is reused once access is
     * granted.
     */
    int pendingRequestCode;
    private int pendingPosition;

    /**
     * Shows the success toast at most once for each wallpaper write, then clears the flag so that
     * later wallpaper changes made by other apps stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the gallery asset at position into a subfolder of the public Pictures directory and
     * asks the media scanner to index it. When forWallpaper is set, the file is named "wallpaper"
     * and keeps the asset's extension. It returns the file URI of the copy, or null when there is no asset path. The URI
     * is still returned if the copy itself fails.
     */
    private Uri copyToPictures(int position, boolean forWallpaper) {
        String extension;
        String assetPath = getAssetPath(position);
        Uri uri = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension is taken from the last dot, so "sea.png" gives ".png", while a
                // name with no dot falls back to ".jpg".
                extension = fileName == null || !fileName.contains(".") ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));
                // For a wallpaper only the extension survives: "sea.png" is saved as
                // "wallpaper.png", or as "wallpaper1.png" if that name is already taken.
                if (forWallpaper) {
                    if (fileName == null || !fileName.contains(".")) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File file;
                // From API 8 the public Pictures directory is asked for directly; older releases
                // build the same path by hand under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saludos Cristianos");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saludos Cristianos");
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
                String absolutePath = file.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = getUniqueFileUri(absolutePath, fileName, extension);
                }
                if (absolutePath != null) {
                    uri = Uri.parse(absolutePath);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    } else {
                        file = null;
                    }
                } else {
                    file = null;
                }
                if (file != null) {
                    try {
                        // The scanner broadcast runs only after a copy that completes, so the
                        // media store sees a finished file; on IOException the error is only
                        // logged.
                        copyAsset(getResources().getAssets().openFd(assetPath), file);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return uri;
            }
        }
        return null;
    }

    // looks up the image in the media store, inserting it if it is not there yet
    private static Uri getMediaStoreUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        // Looks for an existing row whose DATA column equals the absolute path; a hit gives
        // EXTERNAL_CONTENT_URI with the row id appended.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
            // A new row is inserted only for a file that exists on disk; otherwise null is
            // returned, and the finally block closes the cursor on every path.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // appends a counter to the name until no file with that name exists
    private static String getUniqueFileUri(String directory, String name, String extension) {
        String fileName = name + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        // The counter goes between the name and the extension: with "wallpaper.jpg" taken it tries
        // "wallpaper1.jpg", then "wallpaper2.jpg", and so on, until a name is free.
        for (; file.exists(); file = new File(directory, fileName)) {
            counter++;
            fileName = name + counter + extension;
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the asset's bytes into the file through buffered streams with an 8 KB buffer; errors
     * are logged and rethrown to the caller, and both streams are closed in the finally block.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            // read returns -1 at end of stream, and only the count actually read is written, so a
            // short last chunk is not padded.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The position must lie within the photo_files array. The returned path is relative to the
     * assets root, under this gallery's folder.
     */
    private String getAssetPath(int position) {
        // The array is read from resources on every call; a position outside it throws
        // ArrayIndexOutOfBoundsException.
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1599712582_2c7f6e3e64_photo_files);
        // An empty entry yields "", which every caller checks before it touches the assets.
        if (!"".equals(photoFiles[position])) {
            return "Photogallery_1599712582_2c7f6e3e64/gallery_7/" + photoFiles[position];
        }
        return "";
    }

    private void setWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        // From API 9, or whenever WallpaperHelper prefers it, the chooser path is used, so the
        // direct write below runs only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
            setWallpaperWithChooser(position);
            return;
        }
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            try {
                // The flag is raised before setStream, so the change broadcast that follows finds
                // it set and shows the success toast.
                wallpaperPending = true;
                try (InputStream input = getResources().getAssets().open(assetPath)) {
                    WallpaperManager.getInstance(this).setStream(input);
                }
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                // On failure the flag is cleared so that an unrelated later wallpaper change shows
                // no success toast, and the user sees a failure toast instead.
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the asset into public Pictures storage, which needs the write permission requested in
     * onContextItemSelected, then finds or creates its media store entry and offers
     * ACTION_ATTACH_DATA through a chooser so that another app can apply it.
     */
    private void setWallpaperWithChooser(int position) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                Uri savedUri = copyToPictures(position, wallpaperEnabled);
                Uri contentUri = getMediaStoreUri(this, new File(savedUri.getPath()));
                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write URI grants let the activity picked in the chooser open the
                    // media store entry.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                            return;
                        }
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    try (InputStream input = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(input);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioe) {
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

    /**
     * Static, so it reaches the activity only through the PositionCallback it is given. It binds
     * each entry of the photo_index_files array to a square thumbnail, while the context menu
     * passes the same positions to getAssetPath, which indexes photo_files.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
        private final LayoutInflater inflater;
        Resources resources;
        private ImageCache imageLoader = null;
        String[] photoFiles;
        int indexArrayId = R.array.Photogallery_1599712582_2c7f6e3e64_photo_index_files;
        private int thumbSize;
        private PositionCallback listener;

        public ThumbnailAdapter(Context context, int size, PositionCallback listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            // Loaded once here, so getItemCount and every bind use this array's length and
            // entries.
            photoFiles = resources.getStringArray(indexArrayId);
            thumbSize = size;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public void onBindViewHolder(final ThumbnailHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                String file = "Photogallery_1599712582_2c7f6e3e64/gallery_7/" + this.photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, file);
                // The view is tagged with the path before loading starts; a drawable returned at
                // once is shown and the tag is cleared, while on null the view is left to the
                // callback, which holds the same view and path.
                holder.thumbnail.setTag(file);
                BitmapDrawable cachedDrawable = imageLoader.loadDrawable(file, callback);
                if (cachedDrawable != null) {
                    holder.thumbnail.setImageDrawable(cachedDrawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder gets the column width from onCreate as its square thumbnail size.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(layoutView, this.thumbSize, this.listener);
        }

        /**
         * Sizes the thumbnail to a thumbSize square, forwards clicks to the listener by adapter
         * position, and builds the context menu. The menu listener is attached only when wallpaper
         * or sharing is enabled.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PositionCallback clickListener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int thumbSize, PositionCallback listener) {
                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (this.clickListener != null) {
                    this.clickListener.onPositionChanged(getAdapterPosition());
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                // updating; that value travels as the item id, and onContextItemSelected ignores
                // it.
                final int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id picks the action (1 wallpaper, 3 share) and the item id carries
                    // the position, and onContextItemSelected reads both back.
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }

    // column width
    private int columnWidth = 0;

    // set spanCount to ZERO, we're going to count it later
    private int spanCount = 0;

    private static final int TYPE_LINEAR = 0;
    private static final int TYPE_GRID = 1;
    /**
     * Fixed to the grid here; onCreate would use a LinearLayoutManager for TYPE_LINEAR or any
     * other value.
     */
    private int layoutMode = TYPE_GRID;

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The item id is the thumbnail position placed there by onCreateContextMenu.
        int position = menuItem.getItemId();
        if (position != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        pendingRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, a dialog explains the need first; only its
                            // OK button requests the permission, and Cancel drops the wallpaper
                            // request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1599712582_2c7f6e3e64.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                return true;
                            }
                            // The answer arrives in onRequestPermissionsResult under code 2, which
                            // sets the wallpaper from pendingPosition.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            return true;
                        }
                        // The permission is already held, so the wallpaper is set at once.
                        setWallpaper(pendingPosition);
                    }
                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent chooser = null;
                        if (shareEnabled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = getAssetPath(position);
                            if (assetPath != "") {
                                // The image is shared as a content URI of the app's
                                // FileAssetProvider with the asset path appended, so no copy is
                                // written; the type is always image/jpeg whatever the file's
                                // extension.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app783758.provider.FileAssetProvider/" + assetPath));
                                chooser = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    return true;
                default:
                    break;
            }
        }
        // Unknown groups and position -1 fall through to the superclass.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only one permission is requested, so only the first result is checked; a denial
                // ends the request silently.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.pendingPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1599712582_2c7f6e3e64_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // get approximate column width depending on min display parameter
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // count span count
            spanCount = display.getWidth() / columnWidth;
            // The integer division is compared with the exact quotient, so any remainder rounds
            // the column count up; an exact fit such as 1080 / 360 = 3 stays at 3.
            spanCount = spanCount < (double) display.getWidth() / columnWidth ? spanCount + 1 : spanCount;

            //now, count exact column width (since now we have column count)
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case TYPE_LINEAR:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case TYPE_GRID:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed as the PositionCallback, so a thumbnail click reaches
            // onPositionChanged.
            adapter = new ThumbnailAdapter(this, columnWidth, this);

            if (layoutMode == TYPE_GRID) {
                // Spacing is added only in grid mode, between the columns computed above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // load ads into the content ad layout
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1599712582_2c7f6e3e64_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics, next to the resource title above.
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Class names of the possible parent activities, read from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // A delayed ad load fills the same content ad layout that onCreate uses.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPositionChanged(int position) {
        try {
            // The detail activity is looked up by name; if that class cannot be found, the click
            // is ignored.
            Intent intent = new Intent(this, Class.forName("com.ixlerel.dev16932.app783758.Photogallery_1599712582_2c7f6e3e64_Content"));
            // CLEAR_TOP brings an existing detail activity back to the front instead of stacking a
            // new one, and "index_position" tells it which image to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected void setContentView() {
        // This layout supplies R.id.recycler and R.id.contentAdLayout, which onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The lifecycle overrides from here to the end only call the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();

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
}
