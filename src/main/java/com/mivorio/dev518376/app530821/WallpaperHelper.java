package com.mivorio.dev518376.app530821;

import android.app.Activity;
import android.content.Intent;

/**
 * The system wallpaper picker: whether one is there, and starting it.
 */
public final class WallpaperHelper {

	/**
	 * With a system picker there, the "set picture as" chooser is preferred to setting the stream.
	 */
	public static boolean isAttachIntentPreferred() {
		return hasWallpaperChooser();
	}

	public static boolean hasWallpaperChooser() {
		return new Intent(Intent.ACTION_SET_WALLPAPER)
				.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
	}

	public static void showWallpaperChooser(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
