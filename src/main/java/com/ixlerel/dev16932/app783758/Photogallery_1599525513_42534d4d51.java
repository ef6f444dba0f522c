/*
 * Shows a grid of thumbnail images whose file names come from a string-array resource and whose
 * pixels come from app assets, and lets the user open, set as wallpaper or share any of them. The
 * adapter turns each array entry into an asset path and asks ImageCache for a drawable. A tap
 * calls back onPositionChanged, which starts the content activity with the index. A long press
 * builds a context menu whose item id carries the position and whose group id picks the action;
 * wallpaper goes through a storage-permission check before setWallpaper, and share sends a content
 * URI served by a file-asset provider. Wallpaper is either streamed straight to WallpaperManager
 * or copied to public storage, registered in MediaStore and offered through an ACTION_ATTACH_DATA
 * chooser, and a receiver toasts when a change this activity started is reported.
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

public class Photogallery_1599525513_42534d4d51 extends AndromoActivity implements PositionCallback
{
    /**
     * Static so the static nested holder can read it when it decides whether to attach a context
     * menu and which entries to add; on unless WallpaperSupport reports it disabled.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private static boolean shareEnabled = true;

    /**
     * Shared by every instance of this activity and used only by isParentReachable.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /**
     * Created in onCreate only when the layout has a recycler view.
     */
    ThumbnailAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a wallpaper permission request; the rationale dialog's OK button reads it,
     * and onRequestPermissionsResult expects the same 2.
     */
    int permissionRequestCode;

    /**
     * Inner rather than static so it can read and clear the activity's wallpaperPending flag.
     */
    class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive( Context context, Intent intent )
        {
            // Wallpaper changes made by other apps arrive while the flag is false and are ignored;
            // clearing it gives one toast per request.
            if( wallpaperPending )
            {
                Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Holds the long-pressed position across the asynchronous permission request so the result
     * callback can set the wallpaper for the same item.
     */
    private int pendingItemPosition;

    /**
     * Binds one square thumbnail cell per entry of the index-files array and forwards taps to the
     * PositionCallback given at construction.
     */
    public static final class ThumbnailAdapter extends
            RecyclerView.Adapter
    {
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        private PositionCallback clickListener;

        Resources resources;

        /**
         * Thumbnails use the photo_index_files array, while wallpaper and share use photo_files
         * through getAssetPath with the same position, so both arrays must list the same photos in
         * the same order and photo_files must be at least as long.
         */
        int indexFilesRes = R.array.Photogallery_1599525513_42534d4d51_photo_index_files;
        String[] photoFiles;

        /**
         * Width and height in pixels of every thumbnail, computed in onCreate from the screen
         * size.
         */
        private int thumbnailSize;

        /**
         * Holds one cell's ImageView and turns taps and long presses into position-based
         * callbacks.
         */
        public static final class ThumbnailHolder extends
                RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            private PositionCallback itemClickListener;
            ImageView thumbnail = null;

            public ThumbnailHolder( View itemView, int thumbnailSize, PositionCallback itemClickListener )
            {
                super( itemView );
                this.itemClickListener = itemClickListener;
                itemView.setOnClickListener( this );
                // The context menu is attached only when at least one action exists, so a long
                // press does nothing when wallpaper and share are both off.
                if( wallpaperEnabled || shareEnabled ) itemView.setOnCreateContextMenuListener( this );

                thumbnail = ( ImageView ) itemView.findViewById( R.id.thumbnail );
                // Forces a square size so every grid cell matches the column width chosen in
                // onCreate.
                if( null != thumbnail ) thumbnail.setLayoutParams( new LinearLayout.LayoutParams( thumbnailSize, thumbnailSize ) );
            }

            @Override
            public void onClick( View view )
            {
                if( itemClickListener != null )
                {
                    // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while an
                    // update is pending; that value is passed on unchanged.
                    int position = this.getAdapterPosition();
                    itemClickListener.onPositionChanged( position );
                }
            }

            @Override
            public void onCreateContextMenu( ContextMenu menu,
                                             View v,
                                             ContextMenu.ContextMenuInfo menuInfo )
            {
                // The item id of each entry carries the adapter position and the group id names
                // the action (1 wallpaper, 3 share); onContextItemSelected decodes both, and a -1
                // position makes it skip the actions.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle( R.string.photo_context_menu_title );
                if( wallpaperEnabled ) menu.add( 1, position, 0, R.string.photo_context_menu_wallpaper );
                if( shareEnabled ) menu.add( 3, position, 0, R.string.photo_context_menu_share );
            }
        }

        /**
         * The file list is read once here, so getItemCount stays fixed for the adapter's lifetime.
         */
        public ThumbnailAdapter( Context context, int thumbnailSize, PositionCallback listener )
        {
            inflater = LayoutInflater.from( context );

            imageCache = ImageCache.getInstance( context );
            resources = context.getResources();
            photoFiles = resources.getStringArray( this.indexFilesRes );

            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder view, int position )
        {
            final ThumbnailHolder holder = ( ThumbnailHolder ) view;

            if( holder != null && holder.thumbnail != null )
            {
                // Same folder prefix getAssetPath uses, so a cell and its wallpaper or share copy
                // come from one folder.
                final String photoFile = "Photogallery_1599525513_42534d4d51/gallery_5/" + photoFiles[position];
                final ImageLoadCallback imageLoadCallback = new ImageLoadCallback( holder.thumbnail, photoFile );
                // The tag marks which path this view should show; it is set before asking the
                // cache and cleared only when the cache returns a drawable at once.
                holder.thumbnail.setTag( photoFile );

                // A null result means the image is not ready yet and is left to imageLoadCallback,
                // which was built for this view and path.
                BitmapDrawable drawable = imageCache.loadDrawable( photoFile, imageLoadCallback );
                if( drawable != null )
                {
                    holder.thumbnail.setImageDrawable( drawable );
                    holder.thumbnail.setTag( null );
                }
            }
        }

        @Override
        public int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
        {
            // Inflated with attachToRoot false because RecyclerView attaches the cell itself.
            final View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.index_grid_entry, parent, false );
            return new ThumbnailAdapter.ThumbnailHolder( itemView, thumbnailSize, clickListener );
        }
    }

    protected static final int LIST = 0;
    protected static final int GRID = 1;
    protected int itemWidth = 0;
    protected int spanCount = 0;
    /**
     * Fixed at GRID here, so onCreate always picks GridLayoutManager and adds the spacing
     * decoration.
     */
    protected int layoutStyle = GRID;

    /**
     * -1 means not yet resolved; onCreate resolves it once through ThemeResolver.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * Set true just before a direct WallpaperManager write and reset if it fails; the receiver
     * clears it after the toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    private Uri copyAssetToStorage( int position, boolean forWallpaper )
    {
        Uri uri = null;
        String assetFile = getAssetPath( position );
        File destFile = null;
        String dirPath = null;
        if( assetFile != "" )
        {
            Uri assetFileUri = Uri.parse( assetFile );
            if( assetFileUri != null )
            {
                String fileName = assetFileUri.getLastPathSegment();
                // Takes the text from the last dot, so "a.b.png" gives ".png"; a name without a
                // dot falls back to ".jpg".
                String ext = fileName == null || !fileName.contains( "." ) ? ".jpg" : fileName.substring( fileName.lastIndexOf( "." ) );

                    // When forWallpaper is true, the base name becomes "wallpaper" and the asset's
                    // own extension is kept. Otherwise the asset's file name is kept as it is.
                    if( forWallpaper )
                    {
                        if( fileName == null || !fileName.contains( "." ) )
                        {
                            fileName = "wallpaper";
                            ext = ".jpg";
                        }
                        else
                        {
                            ext = fileName.substring( fileName.lastIndexOf( "." ) );
                            fileName = "wallpaper";
                        }
                    }
                    else
                    {
                        if( fileName == null || "".equals( fileName ) )
                        {
                            fileName = "image";
                            ext = ".jpg";
                        }
                    }

                File destDir;
                // FROYO (API 8) added getExternalStoragePublicDirectory; older systems get the
                // same Pictures path built by hand.
                if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO )
                {
                    destDir = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), File.separator + "Saludos Cristianos" );
                }
                else
                {
                    destDir = new File( Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saludos Cristianos" );
                }
                // Creates the folder and any missing parents the first time a photo is saved.
                if( !destDir.exists() ) destDir.mkdirs();
                dirPath = destDir.getAbsolutePath();
                if( dirPath != null )
                {
                    fileName = buildUniqueFileName( dirPath, fileName, ext );
                }
                if( fileName != null )
                {
                    uri = Uri.parse( fileName );
                    if( uri != null )
                    {
                        destFile = new File( uri.getPath() );
                    }
                }
                if( destFile != null )
                {
                try
                {
                    copyAsset( this.getResources().getAssets().openFd( assetFile ), destFile );
                    // The scan lets galleries and MediaStore see the new copy, which findMediaUri
                    // then looks up.
                    Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri  );
                    this.sendBroadcast( mediaScanIntent );
                }
                catch( IOException e )
                {
                    e.printStackTrace();
                }
                }
            }
        }

        return uri;
    }

    /**
     * Returns the MediaStore content Uri for the file, built from the row whose DATA column equals
     * the absolute path, e.g. id 42 gives the images URI with "/42" appended. With no row it
     * inserts one holding only DATA when the file exists, and returns null when it does not; the
     * cursor is closed in finally on every path.
     */
    private static Uri findMediaUri( Context context, File imageFile )
    {
        String filePath = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[] { filePath }, null);

        try
        {
            if( cursor != null && cursor.moveToFirst() )
            {
                int id = cursor.getInt( cursor.getColumnIndex( MediaStore.MediaColumns._ID ) );
                return Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf( id ) );
            }
            else
            {
                if( imageFile.exists() )
                {
                    ContentValues values = new ContentValues();
                    values.put( MediaStore.Images.Media.DATA, filePath );
                    return context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
                }
                else
                {
                    return null;
                }
            }
        }
        finally
        {
            if( cursor != null ) cursor.close();
        }
    }

    private static String buildUniqueFileName( String dirName, String fileName, String ext )
    {
        String fileFullName = fileName + ext;

        File file = new File( dirName, fileFullName );

        int i = 0;
        while( file.exists() )
        {
            i++;
            fileFullName = fileName + i + ext;
            file = new File( dirName, fileFullName );
        }

        return "file://" + dirName + File.separator + fileFullName;
    }

    /**
     * Streams the asset to dest through an 8 KB buffer until read returns -1; any I/O error is
     * logged and rethrown to the caller. Closing the buffered output stream also flushes its last
     * partial buffer to the file.
     */
    private static void copyAsset( AssetFileDescriptor source, File dest ) throws IOException
    {
        InputStream is = null;
        OutputStream os = null;
        try
        {
            is = new BufferedInputStream( source.createInputStream() );
            os = new BufferedOutputStream( new FileOutputStream( dest ) );
            byte[] buffer = new byte[ 8192 ];

            int size;
            while( ( size = is.read( buffer ) ) != -1 )
            {
                os.write( buffer, 0, size );
            }
        }
        catch( IOException e )
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if( is != null ) is.close();
                if( os != null ) os.close();
            }
            catch( IOException e )
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds the asset path from the photo_files array; a blank entry yields "", which every
     * caller treats as no asset. The position must be a valid index of that array.
     */
    private String getAssetPath( int position )
    {
        String[] photoFiles = getResources().getStringArray( R.array.Photogallery_1599525513_42534d4d51_photo_files );
        String assetFile = "";

        if( !"".equals( photoFiles[position] ) )
        {
            assetFile = "Photogallery_1599525513_42534d4d51/gallery_5/" + photoFiles[position];
        }
        return assetFile;
    }

    /**
     * Below GINGERBREAD (API 9), and unless WallpaperHelper prefers a chooser, the asset is
     * streamed straight into WallpaperManager; otherwise the attach-data chooser path is used.
     * Does nothing while wallpaper is disabled.
     */
    private void setWallpaper( int position )
    {
        if( wallpaperEnabled )
        {
            if( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD &&
                !WallpaperHelper.prefersChooser() )
            {
                String assetFile = getAssetPath( position );
                if( assetFile != "" )
                {
                    try
                    {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast this
                        // write causes finds the flag and shows the success toast.
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream whether or not setStream
                        // throws.
                        try( InputStream stream = this.getResources().getAssets().open( assetFile ) )
                        {
                            WallpaperManager.getInstance( this ).setStream( stream );
                        }
                        this.getActivityTitleForAnalytics();
                    }
                    catch( IOException e )
                    {
                        // On failure no broadcast is expected, so the flag is reset and a failure
                        // toast is shown instead.
                        wallpaperPending = false;
                        Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                    }
                }
            }
            else
            {
                attachAsWallpaper( position );
            }
        }
    }

    /**
     * Copies the asset to public storage, resolves its MediaStore Uri and offers it through an
     * ACTION_ATTACH_DATA chooser so another app can apply it. When no app can handle the chooser,
     * WallpaperHelper's fallback is shown if it has one, otherwise the asset is written directly
     * with WallpaperManager.
     */
    private void attachAsWallpaper( int position )
    {
        if( wallpaperEnabled )
        {
            String assetFile = getAssetPath( position );
            if( assetFile != "" )
            {
                // Passing wallpaperEnabled as forWallpaper means the copy is always named
                // "wallpaper" plus the original extension, since this path runs only while
                // wallpaper is enabled.
                Uri imageUri = copyAssetToStorage( position, wallpaperEnabled );
                Uri mediaUri = Photogallery_1599525513_42534d4d51.findMediaUri( this, new File( imageUri.getPath() ) );
                // With no MediaStore Uri nothing is launched and no message is shown.
                if( mediaUri != null )
                {
                    Intent intent = new Intent( Intent.ACTION_ATTACH_DATA );
                    intent.setDataAndType( mediaUri, "image/*" );
                    intent.putExtra( "mimeType", "image/*" );
                    // Grants read and write access on the content Uri to the app the user picks.
                    intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );

                    Intent chooser = Intent.createChooser( intent, getString( R.string.set_as_chooser_title ) );
                    // NEW_TASK lets the chosen app run in its own task.
                    chooser.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

                    this.getActivityTitleForAnalytics();
                    try
                    {
                        this.startActivity( chooser );
                    }
                    catch( ActivityNotFoundException e )
                    {
                        // Reached when no activity can handle the chooser intent.
                        if( WallpaperHelper.hasFallback() )
                        {
                            WallpaperHelper.showFallback( this );
                        }
                        else
                        {
                            try
                            {
                                if( assetFile != "" )
                                {
                                    try
                                    {
                                        // Same direct write as in setWallpaper, with the flag set
                                        // first so the broadcast produces the toast.
                                        wallpaperPending = true;
                                        try( InputStream stream = this.getResources().getAssets().open( assetFile ) )
                                        {
                                            WallpaperManager.getInstance( this ).setStream( stream );
                                        }
                                        this.getActivityTitleForAnalytics();
                                    }
                                    catch( IOException e2 )
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                                    }
                                }
                            }
                            catch( NullPointerException npe )
                            {
                                /* ignore */
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the content activity by name, brings an existing instance to the top via CLEAR_TOP,
     * and passes the tapped index in the "index_position" extra; if the class cannot be found the
     * tap does nothing.
     */
    @Override
    public void onPositionChanged( int position )
    {
        try
        {
            Class<?> c = Class.forName( "com.ixlerel.dev16932.app783758.Photogallery_1599525513_42534d4d51_Content" );
            Intent intent = new Intent( this, c );
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            intent.putExtra( "index_position", position );
            ActivityLauncher.launch( this, intent );
        }
        catch( ClassNotFoundException e )
        {}
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        // Title string shared with the toolbar set in onCreate.
        return getString( R.string.Photogallery_1599525513_42534d4d51_activity_title );
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }


    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // Parent activity class names come from the activity_000_classes array resource.
        return getResources().getStringArray( R.array.activity_000_classes );
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        // Delegates to the shared helper with the "material" style.
        return navigationHelper.isParentReachable( this, "material" );
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Decodes the menu built by ThumbnailHolder: item id is the position and group id the action.
     * Group 1 sets the wallpaper after the storage permission is available, group 3 shares the
     * asset, and a -1 position skips both and falls through to the base class.
     */
    @Override
    public boolean onContextItemSelected( MenuItem item )
    {
        int position = item.getItemId();
        if( position != -1 ) switch( item.getGroupId() )
        {
            case 1:
                if( wallpaperEnabled )
                {
                    // Both the field and the literal 2 in the direct request must match the check
                    // in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    // Stored before the asynchronous request so the grant callback knows which
                    // photo to use.
                    pendingItemPosition = position;
                    if( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED )
                    {
                        // The rationale dialog is shown only when the system says the user already
                        // declined once.
                        if( ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) )
                        {
                            String rationale = getString( R.string.file_save_permission_request );
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                            {
                                public void onClick( DialogInterface dialog, int which )
                                {
                                    // Both buttons share this listener; only OK requests the
                                    // permission, so Cancel ends the flow with no wallpaper set.
                                    if( which == DialogInterface.BUTTON_POSITIVE )
                                    {
                                        ActivityCompat.requestPermissions(Photogallery_1599525513_42534d4d51.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode );
                                    }
                                }
                            };
                            new AlertDialog.Builder( this ).setMessage( rationale ).setPositiveButton( android.R.string.ok, listener ).setNegativeButton( android.R.string.cancel, listener ).create().show();
                        }
                        else
                        {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(Photogallery_1599525513_42534d4d51.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2 );
                        }
                    }
                    else
                    {
                        // Permission already held, so the wallpaper is set at once.
                        setWallpaper( pendingItemPosition );
                    }
                }
                return true;

            case 2:
                // Consumed with no action; the holder's menu only adds groups 1 and 3.
                return true;

            case 3:
                if( shareEnabled )
                {
                    Intent intent = new Intent( Intent.ACTION_SEND );
                    // Every shared asset is declared as JPEG whatever its extension.
                    intent.setType( "image/jpeg" );

                    String assetFile = getAssetPath( position );
                    if( assetFile != "" )
                    {
                        intent.putExtra( Intent.EXTRA_STREAM, Uri.parse( "content://com.ixlerel.dev16932.app783758.provider.FileAssetProvider/" + assetFile ) );

                        intent = Intent.createChooser( intent, getString( R.string.share_using ) );
                    }
                    else
                    {
                        // A blank asset entry cancels the share silently.
                        intent = null;
                    }

                    if( intent != null )
                    {
                        this.startActivity( intent );
                    }
                }
                return true;
            default:
                return super.onContextItemSelected( item );
        }
        // Reached only when the position is -1.
        return super.onContextItemSelected( item );
    }

    /**
     * Registers the wallpaper receiver, sets the toolbar title, sizes the grid from the screen and
     * attaches the adapter, then loads the content ad.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        final IntentFilter filter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
        registerReceiver( wallpaperReceiver, filter );

        if( themeId == -1 )
        {
            themeId = ThemeResolver.resolve( this );
        }
        setToolbarTitle( R.string.Photogallery_1599525513_42534d4d51_activity_title );

        recyclerView = ( RecyclerView ) this.findViewById( R.id.recycler );
        if( recyclerView != null )
        {
            final Display display = ( ( WindowManager ) getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay();
            // Starts from a third of the shorter side, then fits columns across the width. For
            // 1000x1800: min(333, 600) = 333, 1000/333 = 3, but 3 < 3.003 so spanCount becomes 4
            // and itemWidth 1000/4 = 250. For 1080x1920 it stays 3 columns of 360.
            itemWidth = Math.min( display.getWidth() / 3, display.getHeight() / 3 );
            spanCount = display.getWidth() / itemWidth;
            // Rounds the column count up, so the final itemWidth never exceeds the first estimate.
            if( spanCount < ( double ) display.getWidth() / itemWidth )
            {
                spanCount++;
            }
            // Splits the width evenly so the columns fill the screen.
            itemWidth = display.getWidth() / spanCount;

            // Allowed because items change the content but not the recycler's own size.
            recyclerView.setHasFixedSize( true );

            switch( this.layoutStyle )
            {
                case LIST:
                    layoutManager = new LinearLayoutManager( this );
                    break;
                case GRID:
                    layoutManager = new GridLayoutManager( this, spanCount );
                    break;
                default:
                    layoutManager = new LinearLayoutManager( this );
                    break;
            }

            recyclerView.setLayoutManager( layoutManager );
            adapter = new Photogallery_1599525513_42534d4d51.ThumbnailAdapter( this, itemWidth, this );

            if( this.layoutStyle == GRID )
            {
                // Spacing is added only in grid mode; 4.0F is passed to GridSpacingDecoration
                // unchanged.
                recyclerView.addItemDecoration( new GridSpacingDecoration( this, 4.0F ) );
            }

            recyclerView.setAdapter( adapter );
        }
        // Runs whether or not a recycler view was found.
        AdLoader.loadAd( this, ( LinearLayout ) this.findViewById( R.id.contentAdLayout ), AdPlacements.CONTENT );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        // Loads the same ad placement into the same container again when the delayed load fires.
        AdLoader.loadAd( this, ( LinearLayout ) this.findViewById( R.id.contentAdLayout ), AdPlacements.CONTENT );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver( wallpaperReceiver );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults )
    {
        // Only request code 2, the wallpaper request, is handled here; other codes go to the base
        // class.
        if( requestCode == 2 )
        {
            // If request is cancelled, the result arrays are empty.
            if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
            {
                // Uses the position saved before the request; a denied or cancelled request sets
                // nothing.
                setWallpaper( pendingItemPosition );
            }
        }
        else
        {
            super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        // Supplies the layout whose recycler and contentAdLayout views onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }
}
