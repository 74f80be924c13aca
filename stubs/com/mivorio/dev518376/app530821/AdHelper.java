/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad, leaving the ad layout
 * empty, and only logs each call under the tag "AdHelper".
 */
package com.mivorio.dev518376.app530821;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

public final class AdHelper {

	public static void loadAd(Activity activity, LinearLayout adLayout) {
		Log.i("AdHelper", "loadAd " + activity.getClass().getSimpleName());
	}

	public static void showAd(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
		Log.i("AdHelper", "showAd " + activity.getClass().getSimpleName() + " " + placement);
	}
}
