/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * with options to toggle captions, share the current photo or set it as wallpaper. Page count and
 * file names come from one string array, and both getPhotoAssetPath and the adapter add the same
 * asset folder prefix to each entry. Sharing copies the asset into private storage and passes a
 * provider URI. Setting a wallpaper first checks the storage permission, then either exports the
 * photo and offers a chooser or streams the asset into WallpaperManager. The menu, page callbacks,
 * adapter and saved state all share captionsVisible, and wallpaperPending links the direct
 * wallpaper path to the receiver that confirms success.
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

public class Photogallery_1599530076_36e22fc4ed_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so every instance of this activity shares one helper; it is created once in the
	 * static initializer below.
	 */
	private static AndromoActivity.NavigationHelper helper;
	PhotoPagerAdapter adapter;
    PhotoViewPager pager;
	
    /**
     * Listens for wallpaper-changed broadcasts. It is registered in onCreate and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    
	/**
	 * Read once, when the instance is created. When false, the wallpaper menu and context items
	 * are hidden and both wallpaper methods return at once.
	 */
	private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Set to true just before a direct WallpaperManager write, so the receiver shows a success
     * toast only for changes this screen started. It is reset after the toast or when the write
     * fails.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts equal to captionsEnabled. onCreate and onRestoreInstanceState then replace it with
     * the saved "CaptionState" value.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    
	private ImageCache imageCache = null;
    int pendingIndex = -1;
    
    static {
    	helper = new AndromoActivity.NavigationHelper();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setToolbarTitle(R.string.Photogallery_1599530076_36e22fc4ed_activity_title);
        
        // The saved value wins on recreation, for example after a rotation. It defaults to true
        // when the key is absent.
        captionsVisible = savedInstanceState != null
            ? savedInstanceState.getBoolean("CaptionState", true)
                    : captionsEnabled;
        
        // One shared cache is handed to every page fragment through the adapter's getItem.
        imageCache = ImageCache.getInstance(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        
        pager = (PhotoViewPager) findViewById(R.id.pager);
        
        // Converts 16dp to pixels for the current screen density. At a density of 2.0 this gives a
        // 32px gap between pages.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        
        // A missing extra or the value -1 leaves the pager on page 0. The jump uses no smooth
        // scroll, so the opening page appears at once without sliding through the pages before it.
        if (useIntentIndex) {
        	final Bundle extras = getIntent().getExtras();
    		final int index = extras != null ? extras.getInt("index_position", -1) : -1;
    		if (index != -1) {
    			pager.setCurrentItem(index, false);
    		}
        }
        
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacements.CONTENT);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onResume() {
        super.onResume();
    }
	
	@Override
    public void onPause() {
        super.onPause();
    }

	@Override
    public void onStop() {
        super.onStop();
    }

	@Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the caption flag before super restores the fragments. This repeats the
            // onCreate logic for the case where a state bundle reaches this callback.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    
	@Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

	@Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1599530076_36e22fc4ed_activity_title);
    }
    
	@Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

	@Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacements.CONTENT);
    }

	@Override
    protected int getDetailOverridesResId() {
        // Photo pages always use a pinned toolbar style. Each unpinned variant from the base class
        // is swapped for its pinned twin, and any other style passes through unchanged.
        int styleResId = super.getDetailOverridesResId();
        if (styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleResId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return styleResId;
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
    protected boolean isDetailActivity() {
        return true;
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
        
        // Removes items that were inflated from the menu resource but whose features are turned
        // off. Share is not in the resource; it is added by code below only when enabled.
        if (menu != null) {
            if (!captionsEnabled) {
            	menu.removeItem(R.id.captions);
            }
            
    		if (!wallpaperEnabled) {
    			menu.removeItem(R.id.set_as_wallpaper);
            }
    	}

		if (shareEnabled) {
			// Shown always as a toolbar action with a share icon, not hidden in the overflow menu.
			final MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			        	
			if (shareMenuItem != null) {
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
        
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {	
    	switch (menuItem.getItemId()) {
            case R.id.captions:
                // The current page is updated with animation. Other live pages are found through
                // the adapter's weak references and updated without animation. A page whose
                // reference was cleared or collected is skipped and gets the current flag from
                // getItem when it is recreated.
                captionsVisible = !captionsVisible;
                
                final int currentPos = pager.getCurrentItem();
    			updatePageCaptions(currentPos, captionsVisible, true);
                
            	for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment pageFragment = null;
                    // The map is keyed by page position. It has no entry for a page that has never
                    // been instantiated, so a null result is expected here.
                    final WeakReference<Fragment> weakReference = adapter.fragmentRefs.get(i);
                    if (weakReference != null) {
                        pageFragment = weakReference.get();
                    }
                    final PhotoViewerFragment fragment = (PhotoViewerFragment) pageFragment;
            		if (i != currentPos && fragment != null) {
            			fragment.setCaptionVisible(captionsVisible, false);
            		}
            	}
                
                return true;
            case R.id.set_as_wallpaper:
            	// Checks the storage permission first; the wallpaper is set now or after the
            	// permission dialog returns.
            	applyWallpaperWithPermission();
                return true;
            case R.id.share:
                // Returns null when sharing is off or the asset cannot be copied. In that case
                // nothing is started, but the item still counts as handled.
                final Intent shareIntent = createShareChooser(pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
			default:
                break;
        }
    	
        return super.onOptionsItemSelected(menuItem);
    }

    // Permission variables
    private int permissionRequestCode;

	@Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Request code 2 is the storage request made by applyWallpaperWithPermission. Any other
        // code goes to the base class.
        switch (requestCode) {
            // Storage
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page showing when the result arrives, which can differ from the
                    // page showing when the request was made.
                    setWallpaperFromAsset(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void applyWallpaperWithPermission() {
        // Stored in a field so the rationale dialog's listener can pass the same code later.
        permissionRequestCode = 2;
        final int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission, the method either explains first, when the system says a
        // rationale should be shown, or asks directly. It then returns, and the wallpaper is set
        // only from onRequestPermissionsResult after the user grants it.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final DialogInterface.OnClickListener applyListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The same listener serves both dialog buttons. Only the positive button
                        // goes on to request the permission, so cancel just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1599530076_36e22fc4ed_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        applyListener);
            } else {
                // Request the permission here.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
            return;
        }

        // Already has permission
        setWallpaperFromAsset(pager.getCurrentItem());
    }

    /**
     * The one listener is attached to both OK and Cancel. The caller tells them apart by the
     * button constant passed to onClick.
     */
    private void showPermissionRationale(final String message, final DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create()
                .show();
    }

	private void setWallpaperFromAsset(int currentPage) {
		if (!wallpaperEnabled) return;
		
		// On Gingerbread and later, or when WallpaperHelper prefers a chooser, the photo is
		// offered to other apps through an intent. Otherwise its bytes are streamed straight into
		// WallpaperManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
			setWallpaperViaIntent(currentPage);
		}
		else {
			// An empty path means the page index is out of range or its array entry is blank.
			final String assetPath = getPhotoAssetPath(currentPage);
			if (assetPath == "") return;
			
	        try {
	            // Set before the write, because the wallpaper-changed broadcast can arrive once
	            // setStream finishes. On IOException it is reset and a failure toast is shown.
	            wallpaperPending = true;
	            // The try-with-resources block closes the asset stream whether or not setStream
	            // throws.
	            try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
	                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
	                wallpaperManager.setStream(inputStream);
	            }
	            getActivityTitleForAnalytics();
	        }
	        catch (IOException ioe) {
	            wallpaperPending = false;
	            Toast.makeText(this, R.string.failed_to_set_wallpaper,
	                    Toast.LENGTH_LONG).show();
	        }
		}
	}
	
	private void setWallpaperViaIntent(final int currentPage) {
		if (!wallpaperEnabled) return;
		
		final String assetPath = getPhotoAssetPath(currentPage);
		if (assetPath == "") return;

		// Copy asset to external storage
		final Uri fileUri = exportPhoto(currentPage, wallpaperEnabled);
		// Looks up or registers the exported file in MediaStore, so the intent carries a content
		// URI rather than a raw file path.
		final Uri uri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
		
		if (uri != null) {
			final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
	        attachIntent.setDataAndType(uri, "image/*");
	        attachIntent.putExtra("mimeType", "image/*");
	        // Grants the receiving app access to the MediaStore URI for this intent.
	        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

	        final Intent setIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
	        // Starts the chooser in a new task.
	        setIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	        getActivityTitleForAnalytics();
	        
	        try {
	        	startActivity(setIntent);
	        }
	        catch (ActivityNotFoundException e) {
                // Runs when no app can handle the attach action. WallpaperHelper's fallback is
                // used if it has one; otherwise the asset is written directly, the same way as the
                // non-chooser path.
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.showFallback(this);
                }
                else {
                	try {
                        wallpaperPending = true;
                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(inputStream);
                        }

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                	catch (NullPointerException npe) {
                		return;
                	}
                }
	        }
		}
	}
	
	private Uri exportPhoto(final int currentPage, final boolean forWallpaper) {
		final String assetPath = getPhotoAssetPath(currentPage);
		if (assetPath == "") return null;
		final Uri assetUri = Uri.parse(assetPath);
		
		if (assetUri != null) {
			String displayName = assetUri.getLastPathSegment();
			// Takes everything from the last dot of the file name. For example, "sunset.png" gives
			// ".png", and a name with no dot gives ".jpg".
			String extension = displayName == null || !displayName.contains(".") ? ".jpg" : displayName.substring(displayName.lastIndexOf("."));
		
			// For wallpaper the base name is always "wallpaper" and only the extension is kept, so
			// "sunset.png" becomes "wallpaper.png". Otherwise the asset's own name is kept, with
			// "image.jpg" used when it is empty.
			if (forWallpaper) {
				if (displayName != null && displayName.contains(".")) {
					extension = displayName.substring(displayName.lastIndexOf("."));
					displayName = "wallpaper";
				}
				else {
					displayName = "wallpaper";
					extension = ".jpg";
				}
			}
			else if (displayName == null || "".equals(displayName)) {
				displayName = "image";
				extension = ".jpg";
			}
			
			File destination = null;
	        
	        File picturesDir;
	        
	        // Froyo and later use the public Pictures directory API. Older versions build the same
	        // "Pictures" path by hand under external storage.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	        	picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saludos Cristianos");
	        } else {
	        	picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saludos Cristianos");
	        }
			
	        // Creates the folder and any missing parents on first use.
	        if (! picturesDir.exists()) {
	            picturesDir.mkdirs();
	        }
	        
	        String externalPath = picturesDir.getAbsolutePath();
	        
			if (externalPath != null) {
				externalPath = uniqueFilePath(externalPath, displayName, extension);
			}
			
			Uri destinationUri = null;
			if (externalPath != null) {
				destinationUri = Uri.parse(externalPath);
				if (destinationUri != null) {
					destination = new File(destinationUri.getPath());	
				}
			}
	        
	        if (destination != null) {
		        try {
		        	// openFd works only for assets stored uncompressed in the package; an
		        	// IOException here is logged and the copy is skipped.
		        	final AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
		        	copyAssetToFile(assetFd, destination);
		        	
		        	// The broadcast tells the media scanner to index the new file so gallery apps
		        	// can see it.
		        	final Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
					sendBroadcast(mediaScannerIntent);        		
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
	        }
	        
	        return destinationUri;
		}
		
		return null;
	}
	
    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and builds
     * a content URI from its _ID. If no row matches and the file exists, a new row is inserted. It
     * returns null if neither happens.
     */
    private static Uri findOrInsertMediaUri(Context context, File destination) {
        Uri uri = null;
        final String absolutePath = destination.getAbsolutePath();
        final Cursor imageCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.ImageColumns._ID,
                }, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{absolutePath}, null
        );
        if (imageCursor != null && imageCursor.moveToFirst()) {
            final int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            // Appends the numeric id to the images collection URI, so an id of 42 gives the
            // collection URI followed by "/42".
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (destination.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed after both branches, including the insert branch, where it is
        // non-null but empty.
        if (imageCursor != null) {
            imageCursor.close();
        }
        return uri;
    }
	
	/**
	 * Copies in 8 KB chunks until read returns -1. Any IOException is logged and rethrown to the
	 * caller, and both streams are closed in the finally block.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor assetFd, final File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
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
	
	private static String uniqueFilePath(final String basePath, String displayName, String extension) {
		
		// Creates a unique filename when the file already exists
	    if (new File(basePath, displayName + extension).exists()) {
	        // The loop first tries the bare name, with number empty. That name is already known to
	        // exist, so the first real new candidate uses "1".
	        int nameVersion = 0; String number = "";

	        do {
	        	String candidateName = displayName + number + extension;
	        	
	        	if (!new File (basePath, candidateName).exists()) {
        			displayName += number;
	        		break;
	        	}
	        	
	        	// For example, if "wallpaper.jpg" and "wallpaper1.jpg" both exist, the loop goes
	        	// on to "2" and returns ".../wallpaper2.jpg".
	        	number = "" + (++nameVersion);
	        } while (true);
	    }
	
	    return "file://" + basePath + File.separator + displayName + extension;
	}
	
	/**
	 * Wraps the send intent in a system chooser. It returns null when sharing is off or the copy
	 * fails.
	 */
	private Intent createShareChooser(final int currentPage) {
		if (!shareEnabled) return null;
		
		final Intent sendIntent = createShareIntent(currentPage);
		return sendIntent != null
		                ? Intent.createChooser(sendIntent, getString(R.string.share_using))
                        : null;
	}
	
	private Intent createShareIntent(final int currentPage) {
		if (!shareEnabled) return null;
		
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        
		final String assetPath = getPhotoAssetPath(currentPage);
		if (assetPath == "") return null;
        
		// An asset path without a dot gets ".jpg".
		final String extension = assetPath.contains(".") ? assetPath.substring(assetPath.lastIndexOf(".")) : ".jpg";
		// Names the temp file after the current time in milliseconds, so repeated shares do not
		// collide. For example, a.png copied at millisecond 5000 is saved as 5000.png in the app's
		// files directory.
		final String filename = System.currentTimeMillis() + extension;
        final File privateTempFile = new File(this.getFilesDir(), filename);
        
        try (InputStream inputStream = this.getAssets().open(assetPath);
             FileOutputStream fileOutputStream = new FileOutputStream(privateTempFile)) {
            final byte[] buffer = new byte[1024];
            int size;
            // Copies the asset in 1 KB chunks until read returns a count of 0 or less.
            while ((size=inputStream.read(buffer,0,1024)) > 0) {
                fileOutputStream.write(buffer,0,size);
            }
            // Exposes the private file through the content provider whose authority is the package
            // name plus ".provider". The read grant lets the target app open it.
            final Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", privateTempFile);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            return sendIntent;
        } catch (Exception e) {
            return null;
        }
	}
	
	private String getPhotoAssetPath(final int currentPage) {
		final String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1599530076_36e22fc4ed_photo_files);
		// Returns "" for a negative index, an index past the end of the array or a blank entry.
		// Callers treat "" as no photo.
		if (currentPage < 0 || currentPage >= photoFiles.length || "".equals(photoFiles[currentPage])) return "";
    	return "Photogallery_1599530076_36e22fc4ed/gallery_6/" + photoFiles[currentPage];
	}

    /**
     * Ignores positions outside the adapter. This lets onPageScrolled pass position + 1 on the
     * last page safely.
     */
    private void updatePageCaptions(final int i, final boolean showCaption, final boolean animate) {
        if (i < 0 || i >= adapter.getCount()) return;

        // instantiateItem returns the fragment already attached for that position, or creates one
        // through getItem, so the caption change always reaches a live page.
        final PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, i);
        if (fragment != null) {
			fragment.setCaptionVisible(showCaption, animate);
		}
    }

    @Override
    public final void onPageScrolled(final int position, final float offset, int positionOffsetPixels) {
        // Do not animate
        updatePageCaptions(position, captionsVisible, false);
        // During a swipe, the current page and the next page are both on screen, so both get the
        // current caption state.
        updatePageCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(final int position) {
        // Clears the pager's activeView whenever a new page becomes current.
        pager.activeView = null;
        // Do not animate
        updatePageCaptions(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // The group id, not the item id, identifies the action: group 1 is wallpaper and group
            // 3 is share. onContextItemSelected switches on these same numbers.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int currentPos = pager.getCurrentItem();
        // A current item of -1 means no page is showing, so the base class handles the item.
        if (currentPos == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            // Wallpaper
            case 1:
                if (wallpaperEnabled) {
                    applyWallpaperWithPermission();
                }
                break;
            // Save
            case 2:
                // Group 2 is handled with no action but still returns true, so the base class
                // never sees it.
                break;
            // Share
            case 3:
                if (shareEnabled) {
                    final Intent shareIntent = createShareChooser(currentPos);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Only confirms changes this screen started through the direct WallpaperManager path.
            // Wallpaper changes from anywhere else pass without a toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    
    /**
     * Builds one PhotoViewerFragment per entry in the photo files array. It keeps weak references
     * to live fragments by position so the activity can update their captions without keeping
     * destroyed pages alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to its latest fragment. An entry stays in the map after its page is
         * destroyed, but its reference is cleared.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(final FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public final int getCount() {
        	// The array is read again on each call, so the page count always matches the resource.
        	return getResources().getStringArray(R.array.Photogallery_1599530076_36e22fc4ed_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int i) {
            final Resources resources = getResources();
            if(resources == null) return null;
            
            final String[] photoFiles = resources.getStringArray(R.array.Photogallery_1599530076_36e22fc4ed_photo_files);
        	final String[] titles = resources.getStringArray(R.array.Photogallery_1599530076_36e22fc4ed_photo_titles);
            final String[] captions = resources.getStringArray(R.array.Photogallery_1599530076_36e22fc4ed_photo_captions);
            if (photoFiles != null && titles != null && captions != null) {
            	// Titles and captions are read at the same index as the file, so those arrays must
            	// be at least as long as the file array. The fragment starts with the activity's
            	// current captionsVisible value.
            	return PhotoViewerFragment.newInstance("Photogallery_1599530076_36e22fc4ed/gallery_6/" + photoFiles[i], titles[i],
                       captions[i], captionsVisible, imageCache);
            }
            
            return null;
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
            // destroy the WeakReference
            final WeakReference<Fragment> weakReference = fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int i) {
            // super returns the existing fragment for this position when there is one, so the map
            // is refreshed on every call, not just when a fragment is created.
            final Object fragment = super.instantiateItem(container, i);
            if (fragment != null) {
                final PhotoViewerFragment pagerFragment = (PhotoViewerFragment) fragment;
                // destroy existing WeakReference
                final WeakReference<Fragment> weakReference = fragmentRefs.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                // create new WeakReference
                fragmentRefs.put(i, new WeakReference<Fragment>(pagerFragment));
            }
            return fragment;
        }
    }
	
}
