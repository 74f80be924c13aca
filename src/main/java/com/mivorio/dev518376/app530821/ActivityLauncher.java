/*
 * Starts an activity from the given activity, passing the intent unchanged.
 */
package com.mivorio.dev518376.app530821;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
