package com.mivorio.dev518376.app530821;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

/**
 * Other apps on the device: with checkActivities on, an intent that none of them takes throws
 * ActivityNotFoundException as on a device.
 */
final class Apps {

	/** Turns the check on and installs an app that views links of the scheme, untyped. */
	static void installViewerOf(String scheme) {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName viewer = new ComponentName("org.example." + scheme, "org.example." + scheme + ".Viewer");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}
}
