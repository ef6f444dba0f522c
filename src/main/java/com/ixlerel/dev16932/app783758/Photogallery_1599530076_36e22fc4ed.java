/*
 * Shows a gallery of photos bundled as app assets, lets a tap open a detail screen and lets a long
 * press set a photo as wallpaper or share it. onCreate sizes square thumbnails to the screen and
 * hands them to GalleryAdapter, whose view holders report taps through PositionCallback and build
 * the context menu whose group id picks the action in onContextItemSelected. For wallpaper, the
 * storage permission is checked first; the chosen position waits in pendingPosition until
 * onRequestPermissionsResult. Then the asset is either streamed straight into WallpaperManager or
 * copied to the Pictures folder, registered in MediaStore and offered through a "set as" chooser.
 * wallpaperPending links a direct set to WallpaperChangeReceiver, which shows a success toast when
 * the system reports the change.
 */
package com.ixlerel.dev16932.app783758;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Photogallery_1599530076_36e22fc4ed extends AndromoActivity implements PositionCallback {
    /**
     * Static so the static nested PhotoViewHolder can read it when deciding whether to offer a
     * context menu and which entries to add.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private static boolean shareEnabled = true;

    /**
     * Shared by every instance of this screen; it decides whether the parent screen can be
     * reached.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;

    /**
     * Not read or written anywhere in this class.
     */
    private int selectedIndex = -1;

    /**
     * Set just before a wallpaper is written directly, and cleared on failure or once
     * WallpaperChangeReceiver reports the change, so only changes made from here produce the
     * success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired or the
     * second one throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Width and height in pixels of each square thumbnail; computed in onCreate from the display
     * size.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * Chooses the layout manager in onCreate and whether grid spacing is added; any value other
     * than 0 or 1 falls back to a list.
     */
    private int layoutType = 1; // 0 List View, 1 Grid View

    /**
     * -1 means not resolved yet, so onCreate resolves the theme only once per instance.
     */
    int themeId = -1;
    /**
     * Remembered so the rationale dialog's OK button can ask for the permission with the same code
     * that onRequestPermissionsResult expects.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo waiting for the storage permission result; used again in
     * onRequestPermissionsResult.
     */
    private int pendingPosition;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1599530076_36e22fc4ed_activity_title);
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
        return navigationHelper.isParentReachable(this, "material");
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
        boolean applied = true;
        // Get the position item we are working with.
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                // Group 1 is "set as wallpaper"; it needs write access to external storage because
                // the intent path copies the photo into the public Pictures folder.
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the user has already refused once, explain the need in a dialog
                            // first and ask again only if they press OK.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1599530076_36e22fc4ed.this, new String[]{
                                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener);
                                alertDialog.create().show();
                            } else {
                                // Uses the literal 2, the same code stored in
                                // permissionRequestCode and handled in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[]{
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        // Permission has already been granted
                        } else {
                            setWallpaperFromAsset(position);
                        }
                    }
                    break;
                // Group 2 is never added to the menu by PhotoViewHolder; it is consumed without
                // doing anything.
                case 2:
                    break;
                // Group 3 is "share"; the photo is sent as a content URI served by the app's asset
                // provider, with the asset path appended after the authority.
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String path = getPhotoAssetPath(position);
                            // An empty path, given for a blank entry in the photo array, leaves
                            // shareIntent null so nothing is started.
                            if (path != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app783758.provider.FileAssetProvider/" + path));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    applied = super.onContextItemSelected(item);
                    break;
            }
        } else {
            applied = super.onContextItemSelected(item);
        }
        return applied;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for the system wallpaper change broadcast so a direct set can be confirmed with
        // a toast.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1599530076_36e22fc4ed_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Takes a third of the shorter screen side, rounds the column count up and then
            // spreads the width evenly. Example: 1000x1920 gives min(333, 640) = 333, 1000 / 333 =
            // 3 columns, but 3 < 3.003 so 4 columns, and each item becomes 1000 / 4 = 250 pixels.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;
            if (spanCount < (double) display.getWidth() / itemSize) {
                spanCount++;
            }
            itemSize = display.getWidth() / spanCount;

            // Item size does not depend on content, because every thumbnail is forced to the same
            // square size.
            recyclerView.setHasFixedSize(true);

            switch(layoutType){
                case 0:// List View
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: //Grid View
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed as the PositionCallback, so a tap on a thumbnail comes back
            // to onPositionChanged.
            adapter = new GalleryAdapter(this, itemSize, this);

            if (layoutType == 1) {
                // The spacing decoration is added only for the grid; the list layout has none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // Loads the content ad into its slot below the gallery; onDelayedAdLoad repeats the same
        // call.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        unregisterReceiver(wallpaperReceiver);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the storage request made for wallpaper; on grant the photo remembered in
            // pendingPosition is applied, and on denial nothing happens.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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
    public void onPositionChanged(int position) {
        try {
            // The detail activity is looked up by name at run time; if the class is absent the tap
            // is ignored without error.
            Class content = Class.forName("com.ixlerel.dev16932.app783758.Photogallery_1599530076_36e22fc4ed_Content");

            Intent intent = new Intent(this, content);
            // CLEAR_TOP brings back an existing detail screen and closes those above it instead of
            // stacking a new one; index_position tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // ignore
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    private void setWallpaperFromAsset(int position) {
        if (wallpaperEnabled) {
            // Before Gingerbread, and unless a chooser is preferred, the asset stream is written
            // straight into WallpaperManager; everything else goes through the "set as" intent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                String path = getPhotoAssetPath(position);
                if (path != "") {
                    try {
                        // Set before the write, because WallpaperManager may send the change
                        // broadcast before the call returns and the receiver checks this flag.
                        wallpaperPending = true;
                        try (InputStream inStream = getResources().getAssets().open(path)) {
                            WallpaperManager wm = WallpaperManager.getInstance(this);
                            wm.setStream(inStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Failed to extract wallpaper.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperViaIntent(position);
            }
        }
    }

    private void setWallpaperViaIntent(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoAssetPath(position);
            if (path != "") {
                // Copies the asset into the Pictures folder and returns a file URI;
                // findOrInsertMediaUri turns that file into a MediaStore content URI, which is
                // what the receiving app is given.
                Uri exportUri = exportPhoto(position, wallpaperEnabled);
                File wallpaperFile = new File(exportUri.getPath());
                Uri contentUri = findOrInsertMediaUri(this, wallpaperFile);
                // No MediaStore entry, for example when the copy did not produce a file, ends the
                // action without any message.
                if (contentUri == null) {
                    return;
                }
                Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                setIntent.setDataAndType(contentUri, "image/*");
                setIntent.putExtra("mimeType", "image/*");
                // The grant flags let the chosen app open the content URI; NEW_TASK on the chooser
                // starts it in its own task.
                setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // With no app able to handle the "set as" intent, a helper fallback is shown
                    // when there is one; otherwise the asset is streamed into WallpaperManager the
                    // same way as on old devices.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    } else {
                        try {
                            if (path != "") {
                                try {
                                    wallpaperPending = true;
                                    try (InputStream inStream = getResources().getAssets().open(path)) {
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        wm.setStream(inStream);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioe) {
                                    // Failed to extract wallpaper.
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e2) {
                            // ignore
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the target file name from the asset's last path segment. Example for wallpaper:
     * "sunset.png" keeps ".png" and becomes "wallpaper.png", and a name without a dot becomes
     * "wallpaper.jpg". For other uses only a missing or empty name is replaced, by "image.jpg".
     */
    private Uri exportPhoto(int position, boolean isWallpaper) {
        Uri fileUri = null;
        String path = getPhotoAssetPath(position);
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String name = assetUri.getLastPathSegment();
                String ext = name == null || !name.contains(".") ? ".jpg" : name.substring(name.lastIndexOf("."));
                if (isWallpaper) {
                    if (name != null && name.contains(".")) {
                        ext = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        ext = ".jpg";
                    }
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    ext = ".jpg";
                }

                File album = null;
                // Uses the public Pictures directory API where it exists and builds the same path
                // by hand on older systems; both end in a fixed album folder created when missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saludos Cristianos");
                } else {
                    album = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Saludos Cristianos");
                }
                if (!album.exists()) {
                    album.mkdirs();
                }

                String filePath = null;
                File file = null;
                String albumPath = album.getAbsolutePath();
                if (albumPath != null) {
                    // uniqueFilePath never overwrites: an existing file makes it try numbered
                    // names instead.
                    filePath = uniqueFilePath(albumPath, name, ext);
                }
                if (filePath != null) {
                    fileUri = Uri.parse(filePath);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // A failed copy is only logged; the file URI is still returned, so callers
                        // must check that the file exists, as findOrInsertMediaUri does.
                        copyAssetToFile(getResources().getAssets().openFd(path), file);
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri); //Uri file is the  image uri where you have saved your file
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return fileUri;
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID. With no such row, a new row is inserted only if the file exists;
     * otherwise null is returned. The cursor is closed only after the insert, and only when the
     * query returned one.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        String sqlClause = MediaStore.Images.ImageColumns.DATA + "=? ";
        String[] args = new String[] {
                filePath
        };
        Uri externalContent = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = contentResolver.query(externalContent,
                new String[] {
                        MediaStore.Images.ImageColumns._ID
                },
                sqlClause, args,
                null);
        Uri mediaUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (mediaUri == null && file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            mediaUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    private static String uniqueFilePath(String filePath, String fileNameWithoutExtension, String ext) {
        int count = 0;
        String fileName = fileNameWithoutExtension + ext;
        File file = new File(filePath, fileName);
        while (file.exists()) {
            fileName = fileNameWithoutExtension + ++count + ext;
            file = new File(filePath, fileName);
        }
        return "file://" + filePath + File.separator + fileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Copies in 8 KB chunks until read returns -1; an IOException is logged and rethrown
            // to the caller.
            byte[] buff = new byte[1024 * 8];
            int read = 0;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its last bytes, so the file is complete
            // only once this block has run.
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
        }
    }

    /**
     * Indexes the full-size photo array with the adapter position, while the adapter itself shows
     * entries from a separate index array. The same position picks the matching photo only when
     * both arrays list photos in the same order. A blank entry gives "", which callers treat as
     * "no photo"; a position outside the array throws.
     */
    private String getPhotoAssetPath(int position) {
        String path = "";
        String[] photo_files = getResources().getStringArray(R.array.Photogallery_1599530076_36e22fc4ed_photo_files);
        if (!"".equals(photo_files[position])) {
            path = "Photogallery_1599530076_36e22fc4ed/gallery_6/" + photo_files[position];
        }
        return path;
    }

    /**
     * Binds thumbnails from the index photo array, all under one asset folder, loading each
     * through the shared ImageCache. Taps and menu events are forwarded to the PositionCallback it
     * was given.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        Resources resources;
        int photoFilesArrayId = R.array.Photogallery_1599530076_36e22fc4ed_photo_index_files;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private int itemSize;

        private PositionCallback clickListener;

        public GalleryAdapter(Context context, int itemSize, PositionCallback clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            // One item per entry of the index photo array, blank entries included.
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                String path = "Photogallery_1599530076_36e22fc4ed/gallery_6/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, path);
                // The tag records which path this view is waiting for. When the cache already
                // holds the drawable, it is shown at once and the tag is cleared; otherwise the
                // callback receives the image later.
                holder.thumbnail.setTag(path);
                BitmapDrawable cachedImage = imageCache.loadDrawable(path, callback);
                if (cachedImage != null) {
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, itemSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;
            private PositionCallback clickListener;

            public PhotoViewHolder(View v, int itemSize, PositionCallback listener) {
                super(v);
                thumbnail = null;
                clickListener = listener;
                v.setOnClickListener(this);
                // The context menu is attached only when at least one of wallpaper or share is
                // enabled, so a long press does nothing otherwise.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces every thumbnail to the same itemSize square computed in onCreate,
                    // which is why the RecyclerView can use a fixed size.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition gives the item's current position at click time, so the
                    // callback gets the right index even after the adapter has changed.
                    int position = getAdapterPosition();
                    clickListener.onPositionChanged(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group ids 1 and 3 and the position stored as item id are exactly what
                    // onContextItemSelected decodes; changing them here means changing them there
                    // too.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * An inner, non-static class, so it reads and clears the enclosing activity's
     * wallpaperPending. Any wallpaper change broadcast while the flag is set counts as success,
     * whatever its source.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
