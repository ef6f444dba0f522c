/*
 * Shows photos bundled as app assets in a swipeable pager and lets the user share the current
 * photo or set it as wallpaper. Photo file names, titles and captions come from three parallel
 * string-array resources. The adapter turns each position into a viewer fragment, and getPhotoPath
 * maps the same position to the asset path that the share and wallpaper code use. Setting a
 * wallpaper first checks write-storage permission. It then copies the asset into the public
 * Pictures folder, registers it with the media store and offers it through a system chooser, or
 * streams the asset into the wallpaper manager instead. A caption-visibility flag is shared by the
 * adapter, the page listeners and the options menu, and it survives recreation through the
 * saved-instance bundle.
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

public class Photogallery_1591909312_4aa7cba6cf_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code for the storage permission; it is set to 2 before asking, which is the case
     * handled in onRequestPermissionsResult.
     */
    private int storagePermissionRequest;
	int currentPosition = -1;
	/**
	 * When true, onCreate jumps to the page given by the launching intent's index_position extra.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Read once when the activity is constructed; when false, the wallpaper menu entries are
	 * removed and setWallpaper and setAsImage return at once.
	 */
	private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * Set just before the wallpaper manager is given a stream and cleared on failure or by the
	 * receiver, so the success toast follows only wallpapers set here.
	 */
	private boolean wallpaperPending = false;

    /**
     * Current caption state, used for new fragments, page-change updates and the captions menu
     * toggle; saved under the CaptionState key.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Assigned in onCreate and handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;
    
    /**
     * Shared by all instances; used only to decide whether the parent screen can be reached.
     */
    private static AndromoActivity.NavigationHelper parentHelper = new AndromoActivity.NavigationHelper();

	// Copies the photo asset into the public Pictures folder, asks the media
	// scanner to pick it up and returns the file URI of the copy.
	private Uri saveImageToPictures(int position, boolean inWallpaperMode) {

		File file = null;
        Uri uri = null;

		// Get the asset path
		final String assetPath = getPhotoPath(position);
		// getPhotoPath returns an empty string for an out-of-range position or a blank entry; then
		// nothing is saved and null is returned.
		if (assetPath == "") {
			return null;
		}


        Uri assetUri = Uri.parse(assetPath);

        if (assetUri != null) {

			// - Finds or creates a distinct file name in the user's photo collection

            String fileName = assetUri.getLastPathSegment();
			// The suffix comes from the last dot of the asset's file name, with .jpg as the
			// default; for example, sunset.png gives .png, and a name without a dot gives .jpg.
			String suffix = fileName == null || !fileName.contains(".") ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));
			// Check the assetPath as file name
			String name = fileName;
			// In wallpaper mode the copy is named wallpaper plus the asset's suffix, so repeated
			// saves become wallpaper.png, wallpaper1.png and so on through uniqueFileUri.
			if (inWallpaperMode) {
				name = "wallpaper";

				if (fileName != null && fileName.contains(".")) {
					suffix = fileName.substring(fileName.lastIndexOf("."));
				} else {
					suffix = ".jpg";
				}
			} else if (fileName == null || "".equals(fileName)) {
				name = "image";
				suffix = ".jpg";
			}

			File path = null;
			// From API 8 on, the public Pictures directory comes from the platform; older versions
			// build the same path under the external storage root by hand. Both use the same app
			// subfolder.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Saludos Cristianos");
			} else {
				path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
						+ File.separator + "Saludos Cristianos");
			}

			// Creates the folder and any missing parents before a unique name is picked inside it.
			if (!path.exists()) {
				path.mkdirs();
			}

			String absoluteFilePath = path.getAbsolutePath();
			if (absoluteFilePath != null) {
				String photoFileUriString = uniqueFileUri(absoluteFilePath, name, suffix);
				if (photoFileUriString != null) {
					uri = Uri.parse(photoFileUriString);

					if (uri != null) {
						file = new File(uri.getPath());
					}
				}
			}

			// Copy the asset to the file
			if (file != null) {
				try {
					// openFd gives a descriptor for the asset. The media scanner is told about the
					// copy only after the copy returns. On IOException the stack trace is printed,
					// but the URI is still returned.
					copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Null when the position has no photo; otherwise the file URI chosen for the copy.
		return uri;
	}

	/**
	 * Builds a unique name for a new file, checks whether the file already exists and if so, increases the number in the
	 * suffix and checks again until it is unique
	 *
	 * @return The file uri
	 */
	private static String uniqueFileUri(String path, String prefix, String suffix) {
		String filename = prefix + suffix;
		File file = new File(path, filename);
		// The first candidate is prefix+suffix, then prefix1+suffix, prefix2+suffix and so on, for
		// example image.jpg, image1.jpg, image2.jpg, until a name is found that does not exist.
		int i = 0;
		while (file.exists()) {
			i++;
			filename = prefix + i + suffix;
			file = new File(path, filename);
		}
		return "file://" + path + File.separator + filename;
	}


	/**
	 * Sets the wallpaper for the current page once WRITE_EXTERNAL_STORAGE is granted. If the
	 * permission is already held, it calls setWallpaper directly. Otherwise it requests the
	 * permission, first through a rationale dialog when the system says one should be shown, and
	 * the grant is handled in onRequestPermissionsResult.
	 */
	private void requestWallpaperPermission() {
		storagePermissionRequest = 2;

		// Check if we have write permission
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the OK button triggers the request; Cancel closes the dialog and
						// nothing further happens.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1591909312_4aa7cba6cf_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									storagePermissionRequest);
						}
					}
				});
			} else {
				// Uses the literal 2, the same value stored in storagePermissionRequest.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
		} else {
			// Permission already granted
			setWallpaper(viewPager.getCurrentItem());
		}
	}

	// Listener/receiver for the success-of-wallpaper-operation notification
	final class WallpaperChangedReceiver extends BroadcastReceiver {
		private WallpaperChangedReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Resetting the flag keeps a later wallpaper change made elsewhere from producing a
			// second toast.
			if (wallpaperPending) {
				// Only report wallpapers that were set from this activity
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Pages one fragment per entry of the photo files array. It keeps weak references to
	 * instantiated fragments so the captions toggle can reach pages the pager still holds.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keyed by page position; the weak references let the fragment manager drop fragments
		 * without this map keeping them alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                // The titles and captions arrays are indexed with the same position, so each needs
                // at least as many entries as the files array, whose length is the page count.
                String[] imageFileNames = resources.getStringArray(R.array.Photogallery_1591909312_4aa7cba6cf_photo_files);
                String[] imageTitles = resources.getStringArray(R.array.Photogallery_1591909312_4aa7cba6cf_photo_titles);
                String[] imageCaptions = resources.getStringArray(R.array.Photogallery_1591909312_4aa7cba6cf_photo_captions);

                if (imageFileNames != null && imageTitles != null && imageCaptions != null) {
                    // The asset folder prefix matches the one in getPhotoPath, so the fragment and
                    // the share and wallpaper code load the same asset. New fragments take the
                    // current captionsVisible value.
                    return PhotoViewerFragment.newInstance("Photogallery_1591909312_4aa7cba6cf/gallery_3/" + imageFileNames[position], imageTitles[position],
                        imageCaptions[position], captionsVisible, imageCache
                    );
                }
            }

            // Reached only when resources are unavailable.
            return null;
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Photogallery_1591909312_4aa7cba6cf_photo_files).length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clears the reference for the destroyed page; the map entry itself stays until
			// instantiateItem replaces it.
			WeakReference<Fragment> ref = fragmentCache.get(position);
			if (ref != null) { ref.clear(); }
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the fragment it already holds for this position or creates
			// one through getItem; either way it is recorded here.
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				// Every page is cast to PhotoViewerFragment, which holds as long as getItem
				// creates only those.
				PhotoViewerFragment f = (PhotoViewerFragment)item;
				WeakReference<Fragment> ref = fragmentCache.get(position);
				if (ref != null) { ref.clear(); }
                fragmentCache.put(position, new WeakReference<Fragment>(f));
			}
			return item;
		}
	}

	/**
	 * Updates captions on the currently loaded fragmments
	 */
	private void updateFragmentState(int position, boolean visible, boolean immediately) {
		// Positions outside 0 to count-1 are ignored, which covers position+1 when onPageScrolled
		// fires on the last page.
		if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }

        // instantiateItem returns the fragment the pager already holds for this position, or
        // creates one.
        PhotoViewerFragment f = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
		if (f != null) {
			// Callers pass immediately as false while paging and true for the page on screen when
			// the menu toggle fires.
			f.setCaptionVisible(visible, immediately);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Load the caption that's on DECK
		updateFragmentState(position, captionsVisible, false);
		// During a drag, position is the left page and position+1 is the one coming into view, so
		// both get the current caption state before they settle.
		updateFragmentState(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.activeView = null;
		// Update the captions of the selected page
		updateFragmentState(position, captionsVisible, false);
	}

	/**
	 * Copies a file to a given destination.
	 * @param assetFd an input source for the data to be copied.
	 * @param dest a file to write to (can be an existing file).
	 */
	@SuppressWarnings("resource")
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File dest) throws IOException {
        InputStream in  = null;
        OutputStream out = null;

        try {
            in  =  new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            // Copies in 8 KB chunks until read returns -1 at end of stream; FileOutputStream
            // creates dest or overwrites it.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Printed, then rethrown, so saveImageToPictures skips the media-scan broadcast.
            throw e;
		} finally {
            try {
                // Both streams are closed here whether the copy finished or threw; closing the
                // buffered output stream also flushes its last partial buffer to the file.
                if (in  != null) {  in.close(); }
                if (out != null) { out.close(); }
            } catch (IOException e) {
				e.printStackTrace();
                throw e;
            }
		}
	}

	/**
	 * Searches for an existing media file entry in the user's photo collection and returns a
	 * content URI for it or, if the file exists but no media entry exists, creates a new
	 * media collection entry for it and returns a corresponding content URI to the new entry.
	 *
	 * @param context Current context
	 * @param imageFile The newly created file to find or add
	 * @return The content URI for the given image file
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {

		String filePath = imageFile.getAbsolutePath();
		// Looks up the media-store row whose DATA column equals the absolute path, fetching only
		// its _ID.
		Cursor cursor = context.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
						MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);

		try {
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				// Appends the row id to the external images collection URI; for example, id 42
				// gives EXTERNAL_CONTENT_URI/42.
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
			} else {
				// A new row is inserted only for a file that exists, storing just its path; the
				// resolver's URI for that row is returned.
				if (imageFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, filePath);
					return context.getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} else {
					return null;
				}
			}
		} finally {
			// Closed on every path, including the returns inside the try.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * One listener serves both buttons, so it must check which button was pressed, as
	 * requestWallpaperPermission does.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener)
				.create().show();
	}

	private Intent createShareIntent(int position) {
		// Returns null when sharing is off, the position has no photo or the copy fails; callers
		// then start nothing.
		if (!shareEnabled) return null;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");

		final String assetPath = getPhotoPath(position);
		if (assetPath == "") {
			return null;
		}

		// Save the file temporarily
		String extension = assetPath.contains(".") ? assetPath.substring(assetPath.lastIndexOf(".")) : ".jpg";
		// A millisecond timestamp name gives each share its own file in the app's private files
		// directory.
		String tempName = System.currentTimeMillis() + extension;
		File file = new File(this.getFilesDir(), tempName);

		// try-with-resources closes both streams after the copy loop or on any exception.
		try (InputStream inputStream = getAssets().open(assetPath);
			 FileOutputStream fout = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = inputStream.read(buffer, 0, 1024)) > 0) {
				fout.write(buffer, 0, read);
			}
			// The private file is exposed as a content URI under the authority formed by the
			// package name plus .provider; the read-grant flag added next lets the receiving app
			// open it.
			Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), (getPackageName() + ".provider"), file);

			// Temporarily grant permission to read the URI
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			intent.putExtra(Intent.EXTRA_STREAM, uri);
		} catch (Exception e) {
			// Any failure, in the copy or the URI step, cancels the share instead of sending an
			// intent without a stream.
			return null;
		}

		return intent;
	}

	private Intent createShareChooser(int position) {
		if (!shareEnabled)
			return null;

		Intent intent = createShareIntent(position);
		// Wraps the send intent in a system chooser titled with share_using; a null intent yields
		// null here too.
		return (intent != null) ? Intent.createChooser(intent, getString(R.string.share_using)) : null;
	}

	/**
	 * Gets the relative asset path to the photo at the given position
	 * @return the photo path, or an empty string if there is none
	 */
	private String getPhotoPath(int position) {
		final String [] photoPaths = getResources().getStringArray(R.array.Photogallery_1591909312_4aa7cba6cf_photo_files);
		// A blank array entry counts as no photo, just like an out-of-range position.
		if (position >= 0 && position < photoPaths.length &&
				!"".equals(photoPaths[position])) {
			return "Photogallery_1591909312_4aa7cba6cf/gallery_3/" + photoPaths[position];
		}

		return "";
	}

    /**
     * Sets the photo as the wallpaper, through the "Set as..." chooser where it is used,
     * otherwise by streaming the asset to the wallpaper manager
     */
	private void setWallpaper(int position) {
		if (!wallpaperEnabled) return;

        // On API 9 and later, or when WallpaperHelper.prefersChooser() is true, the work goes to
        // setAsImage, so the direct stream path below runs only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
            setAsImage(position);
            return;
        }

        // Get the asset path
        final String assetPath = getPhotoPath(position);
        if (assetPath == "") { return; }

        try {
            // Set before the stream is handed over, so the ACTION_WALLPAPER_CHANGED broadcast that
            // follows finds it and shows the success toast.
            wallpaperPending = true;
            try (InputStream inStream = getResources().getAssets().open(assetPath)) {
                WallpaperManager wm = WallpaperManager.getInstance(this);
                wm.setStream(inStream);
            }

			getActivityTitleForAnalytics();
        } catch (IOException e) {
            // Cleared on failure, so no success toast is shown for this attempt.
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                    Toast.LENGTH_LONG).show();
        }
	}

	/**
	 * Offers the given image through the "Set as..." system chooser
	 */
	private void setAsImage(int position) {
        if (!wallpaperEnabled) return;

		// Get the asset path
		final String assetPath = getPhotoPath(position);
		if (assetPath == "") { return; }

		// Save the photo to the public photos collection
		Uri uri = saveImageToPictures(position, wallpaperEnabled);
		File f = new File(uri.getPath());

		// Find or insert the media URI that points to this file
		uri = findOrInsertMediaUri(this, f);

		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(uri, "image/*");
			// Carries the MIME type again under a mimeType extra, as well as in the data type.
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getActivityTitleForAnalytics();

			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				// When no app can handle the chooser, WallpaperHelper's fallback is shown if it
				// has one; otherwise the asset is streamed to the wallpaper manager, as
				// setWallpaper does.
				if (WallpaperHelper.hasFallback()) {
					WallpaperHelper.showFallback(this);
					return;
				}

				// No activity handles the chooser, set the wallpaper directly
				try {
					try {
						wallpaperPending = true;
						try (InputStream inStream = getResources().getAssets().open(assetPath)) {
							WallpaperManager.getInstance(this).setStream(inStream);
						}

						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				} catch (NullPointerException e) {
					// Nothing more can be done
				}
			}
		}
	}

    @Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		// Use the pinned variants of the unpinned detail styles
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1591909312_4aa7cba6cf_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // A missing key defaults to visible, the same default onCreate uses.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
		super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1591909312_4aa7cba6cf_activity_title);

		// Without saved state, captions start as captionsEnabled; with saved state, the stored
		// CaptionState is used.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        // Retrieve the image cache
        imageCache = ImageCache.getInstance(this);

		// Register a receiver to provide feedback when the wallpaper is set
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager)findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; for example, 32 px at a density of
        // 2.0.
        int pm = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pm);
        // The adapter is attached before the setCurrentItem call below, because ViewPager needs an
        // adapter to move to a page.
        viewPager.setAdapter(pagerAdapter);
        // The ViewPager is responsible for detecting swipes and the like
        viewPager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			final Bundle extras = getIntent().getExtras();
			// -1 stands for a missing extra or a missing extras bundle, and the pager is then left
			// where it is.
			int index = extras != null ? extras.getInt("index_position", -1) : -1;
			if (index != -1) {
				// Passing false skips the scroll animation when jumping to the requested page.
				viewPager.setCurrentItem(index, false);
			}
		}

        AdLoader.loadAd(this,
                (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
	public void onCreateContextMenu(final ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// The group id carries the action: ContextMenu.FIRST, which is 1, for wallpaper and 3 for
		// share, matching the switch in onContextItemSelected; every item id is 0.
		if (wallpaperEnabled)
			menu.add(ContextMenu.FIRST, 0, 0,
					R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0,
					R.string.photo_context_menu_share);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int position = viewPager.getCurrentItem();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}

		// Dispatch is by group id because every item was added with id 0.
		switch (item.getGroupId()) {
			case 1:
				// Set the photo as the wallpaper
				if (wallpaperEnabled)
					requestWallpaperPermission();
				break;
			case 2:
				break;
			case 3:
				// Start a share intent
				if (shareEnabled) {
					Intent chooserIntent = createShareChooser(position);
					if (chooserIntent != null) {
						startActivity(chooserIntent);
					}
				}
				break;
			default:
				// Groups not added by this activity go to the superclass.
				return super.onContextItemSelected(item);
		}

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		// Items for disabled features are removed from the inflated menu rather than hidden.
		if (menu != null) {
			// Remove captions
			if (!captionsEnabled)
				menu.removeItem(R.id.captions);
			// Remove wallpaper
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
		// Add the share option if it is enabled
		if (shareEnabled) {
			// Share is added in code under R.id.share so onOptionsItemSelected can match it, and
			// it is always shown as an action icon.
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

		if (id == R.id.captions) {
            // Toggle the captions visibility
            captionsVisible = !captionsVisible;
            int currentPosition = viewPager.getCurrentItem();
            // Update the currently visible fragment
            updateFragmentState(currentPosition, captionsVisible, true);
            // Update all other cached fragments
            for(int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment cached = null;
                // Pages never instantiated, or whose fragment has been collected, are skipped;
                // they pick up the new state from getItem when created again.
                WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
                if (ref != null) {
                    cached = ref.get();
                }
                PhotoViewerFragment f = (PhotoViewerFragment)cached;
                if (i != currentPosition && f != null) {
                    f.setCaptionVisible(captionsVisible, false);
                }
            }

            return true;
		} else if (id == R.id.set_as_wallpaper) {
			// Set the photo as the wallpaper
			requestWallpaperPermission();
			return true;
		} else if (id == R.id.share) {
			// Start a share intent
			Intent chooserIntent = createShareChooser(viewPager.getCurrentItem());
			if (chooserIntent != null) {
				startActivity(chooserIntent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected boolean isParentReachable() {
		return parentHelper.isParentReachable(this, "material");
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the content ad into the same layout and placement that onCreate uses.
        AdLoader.loadAd(this,
                (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the single registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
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

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(viewPager.getCurrentItem());
			}
			return;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Read back under the same key by onCreate and onRestoreInstanceState.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
	}
}
