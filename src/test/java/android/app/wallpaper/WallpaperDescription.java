/*
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its fields and
 * methods, and the SDK 35 android-all jar lacks it, so WallpaperManager can't load under SDK 35
 * without a class of this name. Nothing calls it under SDK 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
