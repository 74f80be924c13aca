/*
 * Stand-in for the analytics service, which is not rebuilt here: it sends nothing and only logs
 * each call under the tag "Analytics".
 */
package com.mivorio.dev518376.app530821;

import android.util.Log;

import java.util.Map;

public final class Analytics {

	private static final String TAG = "Analytics";

	public static void logEvent(String category, String action, String label) {
		Log.i(TAG, "logEvent " + category + " " + action + " " + label);
	}

	public static void logAction(String category, String action) {
		Log.i(TAG, "logAction " + category + " " + action);
	}

	public static void trackEvent(String event, String value) {
		Log.i(TAG, "trackEvent " + event + " " + value);
	}

	public static void trackEvent(String event, String value, Map<String, String> parameters) {
		Log.i(TAG, "trackEvent " + event + " " + value + " " + parameters);
	}

	public static void flush() {
		Log.i(TAG, "flush");
	}

	public static void finishEvent(String event) {
		Log.i(TAG, "finishEvent " + event);
	}

	public static void finishEvent() {
		Log.i(TAG, "finishEvent");
	}
}
