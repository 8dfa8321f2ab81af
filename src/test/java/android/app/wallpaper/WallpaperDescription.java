package android.app.wallpaper;

/**
 * Shim for the test host only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36
 * class, so at sdk 35 it cannot load without it.
 */
public final class WallpaperDescription {
}
