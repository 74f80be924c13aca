/*
 * Runs the store links Market78315 and Market160628 from a Dashboard activity and checks which URI
 * each opens for each device maker: the Play store by default, Amazon's when the manufacturer is
 * "Amazon", and Samsung's store for "samsung". opened() reads both the analytics log and the next
 * started activity, so every runIntent call is followed by exactly one opened().
 */
package com.mivorio.dev518376.app530821;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	/**
	 * The package id that the Market78315 link is expected to name.
	 */
	private static final String APP = "com.mivorio.dev518376.app78315";

	private final Activity activity = Robolectric.buildActivity(Dashboard.class).setup().get();

	/** The link that the store link just run opened, or null, once it has finished its events. */
	private String opened() {
		// Both finishEvent lines must be logged, so every run is checked for closing its events.
		// Clearing the log afterwards stops the next check from passing on old lines.
		List<String> analytics = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			analytics.add(item.msg);
		}
		assertTrue(analytics.toString(), analytics.containsAll(List.of("finishEvent Market", "finishEvent")));
		ShadowLog.clear();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		return (opened == null) ? null : opened.getDataString();
	}

	@Test
	public void elsewhereOpensThePlayStoreOrItsWebPage() {
		new Market78315().runIntent(activity);
		assertEquals("market://details?id=" + APP, opened());
		Apps.installViewerOf("http");
		new Market78315().runIntent(activity);
		assertEquals("http://play.google.com/store/apps/details?id=" + APP, opened());
		new Market160628().runIntent(activity);
		assertEquals("http://play.google.com/store/apps/developer?id=Mivorio", opened());
	}

	@Test
	public void onAmazonOpensTheAmazonStoreOrItsWebPage() {
		ShadowBuild.setManufacturer("Amazon");
		new Market78315().runIntent(activity);
		assertEquals("amzn://apps/android?p=" + APP, opened());
		Apps.installViewerOf("http");
		new Market78315().runIntent(activity);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + APP, opened());

		new Market160628().runIntent(activity);
		// On Amazon the developer link opens nothing and shows the unable_to_open_market_link
		// toast instead.
		assertNull(opened());
		assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onSamsungOpensSamsungAppsWhereItIsThere() {
		ShadowBuild.setManufacturer("samsung");
		new Market78315().runIntent(activity);
		// On samsung, with no samsungapps viewer installed, nothing opens and no toast is shown.
		assertNull(opened());
		assertNull(ShadowToast.getLatestToast());
		Apps.installViewerOf("samsungapps");
		new Market78315().runIntent(activity);
		assertEquals("samsungapps://ProductDetail/" + APP, opened());
		new Market160628().runIntent(activity);
		assertNull(opened());
	}
}
