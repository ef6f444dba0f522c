package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 type in its method
 * signatures; the SDK 35 framework jar lacks it, so without it WallpaperManager cannot load in
 * tests. Nothing creates or reads one.
 */
public final class WallpaperDescription {
}
