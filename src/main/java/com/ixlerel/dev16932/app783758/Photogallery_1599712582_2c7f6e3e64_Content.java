/*
 * Shows a swipeable gallery of asset images listed in resource arrays, with menu actions to toggle
 * captions, share a photo and set it as wallpaper. onCreate builds the pager and its adapter,
 * registers a receiver for wallpaper changes and jumps to the page named by the launching intent's
 * "index_position" extra. Share copies the asset into private storage and sends it through a
 * provider Uri. Wallpaper first passes a storage permission check, then either streams the asset
 * to WallpaperManager or copies it into public Pictures and offers a "set as" chooser. The
 * captionsVisible flag survives recreation through the saved-state bundle and reaches live pages
 * through the adapter's weak fragment cache; wallpaperPending links a wallpaper request to the
 * receiver's success toast.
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

/**
 * The activity is its own page change listener, registered in onCreate, so caption state is
 * reapplied while the user swipes.
 */
public class Photogallery_1599712582_2c7f6e3e64_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener
{

  /**
   * Pages are built from three parallel string arrays (files, titles, captions). A position must
   * be valid in all three, so the arrays have to stay the same length.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {

    // Weak references to the fragments currently created by the pager, keyed by position
    Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        // The map entry is kept, but its reference is emptied, so ref.get() returns null for a
        // destroyed page and the caption loop in onOptionsItemSelected skips it.
        super.destroyItem(container, position, object);
        WeakReference<Fragment> ref = fragmentCache.get(position);
        if (ref != null)
        {
            ref.clear();
        }
    }

    @Override
    public final int getCount()
    {
        // The count is read from the files array on every call, so that array alone decides how
        // many pages exist.
        return getResources().getStringArray(R.array.Photogallery_1599712582_2c7f6e3e64_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position)
    {
        Resources resources = getResources();
        if (resources != null)
        {
            String[] files = resources.getStringArray(R.array.Photogallery_1599712582_2c7f6e3e64_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1599712582_2c7f6e3e64_photo_titles);
            String[] captions = resources.getStringArray(R.array.Photogallery_1599712582_2c7f6e3e64_photo_captions);
            if (files != null && titles != null && captions != null)
            {
                // The asset prefix must match the one in getPhotoPath, because share and wallpaper
                // find the same image through that method. The current captionsVisible is passed
                // in, so a page built after a toggle starts in the toggled state; imageCache is
                // only non-null once onCreate has set it.
                return PhotoViewerFragment.newInstance("Photogallery_1599712582_2c7f6e3e64/gallery_7/" + files[position],
                        titles[position], captions[position], captionsVisible, imageCache);
            }
        }
        // Reached only when resources are unavailable; the pager gets no fragment for the
        // position.
        return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        // For a page the pager already holds, the superclass returns the existing fragment;
        // otherwise it builds one through getItem. That is why updatePageState can use this method
        // as a lookup.
        Object object = super.instantiateItem(container, position);
        if (object != null)
        {
            // The cast holds because getItem only creates PhotoViewerFragment pages.
            PhotoViewerFragment fragment = (PhotoViewerFragment) object;
            WeakReference<Fragment> ref = fragmentCache.get(position);
            if (ref != null)
            {
                ref.clear();
            }
            // The old reference is cleared first and then replaced, so each position maps to at
            // most one live fragment.
            fragmentCache.put(position, new WeakReference<Fragment>(fragment));
        }
        return object;
    }
  }

  /**
   * Listens for wallpaper-changed broadcasts while the activity exists. It only reacts when
   * wallpaperPending shows that this activity started the change, so changes made elsewhere show
   * no toast.
   */
  final class WallpaperChangeReceiver extends BroadcastReceiver
  {

    private WallpaperChangeReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (wallpaperPending)
        {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            // Resetting the flag limits each request to one success toast, even if several change
            // broadcasts arrive.
            wallpaperPending = false;
        }
    }
  }


    /**
     * Sets the feature switches. wallpaperEnabled is the inverse of WallpaperSupport.isDisabled(),
     * and captionsVisible starts equal to captionsEnabled until onCreate reads the saved state.
     */
    public Photogallery_1599712582_2c7f6e3e64_Content()
    {
        selectedIndex = -1;
        useIntentIndex = true;
        wallpaperEnabled = !WallpaperSupport.isDisabled();
        shareEnabled = true;
        captionsEnabled = true;
        wallpaperPending = false;
        captionsVisible = captionsEnabled;
        imageCache = null;
    }

    private Uri copyImageToPictures(int position, boolean forWallpaper)
    {
        String assetPath = getPhotoPath(position);
        File file = null;
        if (assetPath != "")
        {
            Uri uri = Uri.parse(assetPath);
            if (uri != null)
            {
                String name = uri.getLastPathSegment();
                // A name that is null or has no dot gets ".jpg".
                String extension = name == null || !name.contains(".") ? ".jpg" : name.substring(name.lastIndexOf("."));
                // For a wallpaper, the saved copy is named wallpaper plus the original extension
                // (wallpaper.png, then wallpaper1.png, and so on), so repeated wallpaper sets add
                // numbered copies.
                if (forWallpaper)
                {
                    if (name != null && name.contains("."))
                    {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else
                    {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else
                if (name == null || "".equals(name))
                {
                    // Non-wallpaper copies with no usable last segment fall back to image.jpg.
                    name = "image";
                    extension = ".jpg";
                }
                File directory;
                // From API 8 the public Pictures directory comes from the platform; older builds
                // assemble the same folder from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Saludos Cristianos");
                } else
                {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Saludos Cristianos");
                }
                if (!directory.exists())
                {
                    // If the folders cannot be created, the FileOutputStream in copyAssetToFile
                    // throws, and the IOException is caught below.
                    directory.mkdirs();
                }
                String path = directory.getAbsolutePath();
                if (path != null)
                {
                    path = buildUniqueFileUri(path, name, extension);
                }
                Uri fileUri;
                if (path != null)
                {
                    fileUri = Uri.parse(path);
                    if (fileUri != null)
                    {
                        file = new File(fileUri.getPath());
                    }
                } else
                {
                    fileUri = null;
                }
                if (file != null)
                {
                    try
                    {
                        // openFd only works for assets stored uncompressed; for a compressed asset
                        // it throws an IOException, which the catch below handles.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // The scan broadcast lets the media store index the new file, so
                        // findOrInsertMediaUri can find its row later.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Maps a file path to a MediaStore content Uri by matching the _data column. If no row matches
     * and the file exists, it inserts one. Returns null when neither is possible. The cursor is
     * closed on every return.
     */
    private static Uri findOrInsertMediaUri(Context context, File file)
    {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
            MediaStore.Images.Media._ID
        }, MediaStore.Images.Media.DATA + "=? ", new String[] {
            absolutePath
        }, null);
        try
        {
            // Only the first matching row is used if several share the same path.
            if (cursor != null && cursor.moveToFirst())
            {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
            if (file.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                // The insert creates a media row for a file the scanner has not indexed yet; its
                // result is the new content Uri, or null if the insert fails.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    // Returns a file:// URI in the directory that does not collide with an existing file
    private static String buildUniqueFileUri(String directory, String name, String extension)
    {
        String fileName = name + extension;
        File file = new File(directory, fileName);
        int i = 0;
        for (; file.exists(); file = new File(directory, fileName))
        {
            i++;
            fileName = name + i + extension;
        }
        // The directory is an absolute path with no trailing separator, so one separator is added
        // before the file name.
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Gate for the wallpaper action. When write permission is already granted it sets the current
     * page's wallpaper at once; otherwise the request result arrives in
     * onRequestPermissionsResult, which checks the same code 2.
     */
    private void checkStoragePermission()
    {
        permissionRequestCode = 2;
        // The wallpaper flow needs write access because it copies the image into public Pictures
        // first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // When a rationale is due, a dialog explains the need first, and only its OK button
            // goes on to request the permission. Cancel leaves things as they are.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                showMessageDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            ActivityCompat.requestPermissions(Photogallery_1599712582_2c7f6e3e64_Content.this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, permissionRequestCode);
                        }
                    }
                });
                return;
            }
            // The literal 2 equals permissionRequestCode as set above; both paths have to match
            // the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 2);
            return;
        }
        setWallpaper(pager.getCurrentItem());
    }

    /**
     * Applies a caption visibility to one page. Out-of-range positions are ignored, which matters
     * when onPageScrolled passes position + 1 on the last page.
     */
    private void updatePageState(int position, boolean visible, boolean animate)
    {
        if (position >= 0 && position < pagerAdapter.getCount())
        {
            // Besides returning the fragment, instantiateItem also refreshes that page's entry in
            // fragmentCache.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null)
            {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Streams the whole asset into the file through an 8 KB buffer. Read, write and close failures
     * are each printed and then rethrown, so copyImageToPictures sees them as IOException.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file)
        throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while (true)
            {
                int read = in.read(buffer);
                if (read == -1)
                {
                    break;
                }
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same listener serves both OK and Cancel, so the listener must check which button was
     * pressed.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener listener)
    {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Builds an ACTION_SEND intent for the page's image. The asset is copied into the app's
     * private files directory under a name made of the current millisecond count plus the asset's
     * extension (".jpg" if it has none), then exposed through a provider Uri. Any failure, or
     * sharing being off, gives null.
     */
    private Intent createShareIntent(int position)
    {
        if (shareEnabled)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getPhotoPath(position);
            if (assetPath != "")
            {
                String extension = assetPath.contains(".") ? assetPath.substring(assetPath.lastIndexOf(".")) : ".jpg";
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);
                // This reads the asset as a stream, so it works for compressed assets too, unlike
                // the openFd path used for wallpaper copies.
                try (InputStream inputStream = getAssets().open(assetPath);
                     FileOutputStream fileOutputStream = new FileOutputStream(file))
                {
                    byte[] buffer = new byte[1024];
                    while (true)
                    {
                        int read = inputStream.read(buffer, 0, 1024);
                        if (read <= 0)
                        {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // The authority is the package name followed by ".provider".
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // The receiving app needs the read grant in order to open the provider Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                }
                catch (Exception e)
                {
                    // Any failure here, whether opening the asset, writing or building the Uri,
                    // gives null, so callers just skip sharing.
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using, and passes null through when
     * there is nothing to share.
     */
    private Intent createShareChooser(int position)
    {
        if (shareEnabled)
        {
            Intent intent = createShareIntent(position);
            if (intent != null)
            {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Example: if files[0] is "a.jpg", position 0 gives the gallery prefix plus
     * "/gallery_7/a.jpg".
     */
    private String getPhotoPath(int position)
    {
        String[] files = getResources().getStringArray(R.array.Photogallery_1599712582_2c7f6e3e64_photo_files);
        // An empty array entry, like an index outside the array, gives "".
        if (position >= 0 && position < files.length && !"".equals(files[position]))
        {
            return "Photogallery_1599712582_2c7f6e3e64/gallery_7/" + files[position];
        }
        return "";
    }

    /**
     * Below API 9, and unless WallpaperHelper prefers a chooser, the asset is streamed straight
     * into WallpaperManager; in every other case the work goes to startSetAsIntent.
     */
    private void setWallpaper(int position)
    {
        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser())
            {
                String assetPath = getPhotoPath(position);
                if (assetPath != "")
                {
                    try
                    {
                        // The flag is raised before setStream, so the change broadcast this
                        // triggers finds it set and shows the success toast. It is lowered again
                        // on failure, so a later unrelated change shows no toast.
                        wallpaperPending = true;
                        try (InputStream inputStream = getResources().getAssets().open(assetPath))
                        {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                        return;
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            startSetAsIntent(position);
        }
    }

    /**
     * Copies the image into public Pictures, resolves its media-store content Uri and offers an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no content Uri can
     * be found or inserted, nothing happens.
     */
    private void startSetAsIntent(int position)
    {
        if (wallpaperEnabled)
        {
            String assetPath = getPhotoPath(position);
            if (assetPath != "")
            {
                Uri uri = copyImageToPictures(position, wallpaperEnabled);
                Uri mediaUri = findOrInsertMediaUri(this, new File(uri.getPath()));
                if (mediaUri != null)
                {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants both read and write Uri permission to the chosen handler.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try
                    {
                        startActivity(chooser);
                        return;
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        // When no activity can take the chooser, WallpaperHelper's fallback is
                        // used if it has one; otherwise the asset is streamed directly, as in
                        // setWallpaper's old-SDK branch.
                        if (WallpaperHelper.hasFallback())
                        {
                            WallpaperHelper.showFallback(this);
                            return;
                        }
                        try
                        {
                            if (assetPath != "")
                            {
                                try
                                {
                                    wallpaperPending = true;
                                    try (InputStream inputStream = getResources().getAssets().open(assetPath))
                                    {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    }
                                    getActivityTitleForAnalytics();
                                    return;
                                }
                                catch (IOException e)
                                {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        }
                        catch (NullPointerException npe)
                        {
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // During a swipe both visible pages, this one and the next, get the current caption state
        // without animation, so a page sliding into view already matches.
        updatePageState(position, captionsVisible, false);
        updatePageState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position)
    {
        pager.activeView = null;
        updatePageState(position, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1599712582_2c7f6e3e64_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId()
    {
        int resId = super.getDetailOverridesResId();
        // The two unpinned detail styles are swapped for their pinned versions; any other style is
        // returned unchanged.
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else
        if (resId == R.style.DetailOverrides_UnpinnedNoImage)
        {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        return parentChecker.isParentReachable(this, "material");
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

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int position = pager.getCurrentItem();
        if (position != -1)
        {
            // Group ids match those given in onCreateContextMenu: 1 is wallpaper and 3 is share.
            // Group 2 is consumed with no action, and any other group goes to the superclass.
            switch (item.getGroupId())
            {
            default:
                return super.onContextItemSelected(item);

            case 1:
                if (wallpaperEnabled)
                {
                    checkStoragePermission();
                }
                break;

            case 2:
                break;

            case 3:
                if (shareEnabled)
                {
                    Intent intent = createShareChooser(position);
                    if (intent != null)
                    {
                        startActivity(intent);
                    }
                }
                break;
            }
            return true;
        } else
        {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The caption state is set before the adapter is built because getItem reads
        // captionsVisible and imageCache when it creates pages.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1599712582_2c7f6e3e64_activity_title);
        if (savedInstanceState != null)
        {
            // If the bundle has no "CaptionState" key, captions default to visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else
        {
            captionsVisible = captionsEnabled;
        }
        imageCache = ImageCache.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(wallpaperReceiver, filter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)findViewById(R.id.pager);
        // 16 dp converted to pixels. For example, at density 2.0 this gives a 32 px margin.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (useIntentIndex)
        {
            Bundle extras = getIntent().getExtras();
            int index;
            if (extras != null)
            {
                // A missing extra, or one equal to -1, leaves the pager on its first page.
                // Otherwise the jump is made without animation.
                index = extras.getInt("index_position", -1);
            } else
            {
                index = -1;
            }
            if (index != -1)
            {
                pager.setCurrentItem(index, false);
            }
        }
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
        {
            // The group ids added here (1 and 3) are the values onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null)
        {
            if (!captionsEnabled)
            {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled)
        {
            // The share item is added in code rather than inflated, and shows as a toolbar action
            // with an icon when there is room.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null)
            {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // This pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Only the captions item goes past this branch; wallpaper and share return here.
        if (itemId != R.id.captions)
        {
            switch (itemId)
            {
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                return true;

            case R.id.share:
                // createShareChooser can return null, as the context menu path also checks.
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null)
                {
                    startActivity(chooser);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
            }
        }
        // The current page animates its caption change, while the other live pages found through
        // fragmentCache change without animation. Pages whose reference is gone pick up the new
        // state through getItem when they are rebuilt.
        captionsVisible = !captionsVisible;
        int currentIndex = pager.getCurrentItem();
        updatePageState(currentIndex, captionsVisible, true);
        for (int i = 0; i < pagerAdapter.getCount(); i++)
        {
            Fragment cached = null;
            WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
            if (ref != null)
            {
                cached = ref.get();
            }
            PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
            if (i != currentIndex && fragment != null)
            {
                fragment.setCaptionVisible(captionsVisible, false);
            }
        }
        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Code 2 is the request made by checkStoragePermission; any other code goes to the
        // superclass.
        if (requestCode != 2)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result, which comes from a cancelled request, or a denial leaves the wallpaper
        // unset with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // This reads the same key onCreate read, so the restored value wins even if the state
            // changed between the two calls.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // "CaptionState" is the key read back in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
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
        // The layout must contain the pager and contentAdLayout views that onCreate looks up by
        // id.
        setContentView(R.layout.photo_main);
    }

    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 by checkStoragePermission before the rationale dialog uses it.
     */
    private int permissionRequestCode;
    int selectedIndex;
    private boolean useIntentIndex;
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    private boolean captionsEnabled;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * True from just before a wallpaper stream is written until the receiver's toast or a failed
     * write clears it.
     */
    private boolean wallpaperPending;
    /**
     * Shared with every page: fragments get it at creation, and menu toggles and swipes push it to
     * live pages.
     */
    private boolean captionsVisible;
    /**
     * Null until onCreate, then passed into each page fragment.
     */
    private ImageCache imageCache;


}
