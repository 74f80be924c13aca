/*
 * Tests Website645941, a WebView screen for pages bundled in assets, through Robolectric's WebView
 * shadow. It checks how the first URL is chosen, how links are routed by scheme, links to the
 * app's own screens, the toast when no app takes a link, about:blank, the error and retry dialog,
 * the refresh item's progress, geolocation, downloads and the back key. Most checks call the
 * shadow's WebViewClient directly instead of loading real pages and read the started intents from
 * the activity shadow.
 */
package com.mivorio.dev518376.app530821;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

	/**
	 * The page loaded when there is neither a navigation extra nor a saved state.
	 */
	private static final String HOME = "file:///android_asset/Website645941/index.html";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup(savedState) hands the bundle to the restore path, and a null intent leaves Robolectric
	 * to supply a default one.
	 */
	private static ActivityController<Website645941> website(Intent intent, Bundle savedState) {
		ActivityController<Website645941> controller = Robolectric.buildActivity(Website645941.class, intent);
		return (savedState == null) ? controller.setup() : controller.setup(savedState);
	}

	private static Website645941 website() {
		return website(null, null).get();
	}

	private static WebViewClient client(Website645941 website) {
		return shadowOf(website.webView).getWebViewClient();
	}

	/** Follows a link on the page and returns the intent it started, if any. */
	private static Intent follow(Website645941 website, String url) {
		assertTrue(url, client(website).shouldOverrideUrlLoading(website.webView, url));
		return shadowOf(website).getNextStartedActivity();
	}

	@Test
	public void loadsTheBundledPageANavigationPageOrTheSavedState() throws Exception {
		Website645941 website = website();
		assertEquals(HOME, shadowOf(website.webView).getLastLoadedUrl());
		assertNotNull(GalleryGridTest.asset("Website645941/index.html"));

		Intent navigation = new Intent(app, Website645941.class)
				.putExtra("com.mivorio.dev518376.app530821.NAVIGATION_PAGE", "/other.html");
		assertEquals("file:///android_asset/Website645941/other.html",
				shadowOf(website(navigation, null).get().webView).getLastLoadedUrl());

		// The history entry pushed into the shadow is what onSaveInstanceState saves, so the
		// restored view reports it both as its URL and as its last load.
		shadowOf(website.webView).pushEntryToHistory("https://example.com/saved");
		Bundle saved = new Bundle();
		website.onSaveInstanceState(saved);
		WebView restored = website(null, saved).get().webView;
		assertEquals("https://example.com/saved", restored.getUrl());
		assertEquals("https://example.com/saved", shadowOf(restored).getLastLoadedUrl());
	}

	@Test
	public void schemeLinksGoToTheirAppsDecodedWhereTheirFlagsSaySo() {
		Website645941 website = website();
		// tel and sms links are percent-decoded, so %2B becomes +. sms is rewritten to smsto: and
		// sent with ACTION_SENDTO.
		Intent dial = follow(website, "tel:%2B15551234");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+15551234", dial.getDataString());

		Intent sms = follow(website, "sms:%2B15551234");
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:+15551234", sms.getDataString());

		// These links go out unchanged with ACTION_VIEW, while vnd.youtube keeps its %20 encoded.
		for (String link : new String[] {"mailto:someone@example.com", "geo:31.7,35.2", "market://details?id=a.b"}) {
			Intent view = follow(website, link);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link, view.getDataString());
		}
		assertEquals("vnd.youtube:a%20b", follow(website, "vnd.youtube:a%20b").getDataString());

		// Plain https is not claimed, so the WebView loads it itself.
		assertFalse(client(website).shouldOverrideUrlLoading(website.webView, "https://example.com/"));
	}

	@Test
	public void appLinksOpenTheAppsOwnScreens() {
		Website645941 website = website();
		assertEquals(Gallery73171.class.getName(), follow(website, "mivorio://Gallery73171").getComponent().getClassName());

		Intent page = follow(website, "mivorio://Website645941/other.html");
		assertEquals(Website645941.class.getName(), page.getComponent().getClassName());
		assertEquals("/other.html", page.getStringExtra("com.mivorio.dev518376.app530821.NAVIGATION_PAGE"));

		// An unknown host and Market78315 both start nothing and show failed_to_open_url with the
		// link filled in.
		for (String link : new String[] {"mivorio://Nowhere", "mivorio://Market78315"}) {
			assertNull(follow(website, link));
			assertEquals(app.getString(R.string.failed_to_open_url, link), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void eachSchemeToastsWhenNoAppTakesIt() {
		// checkActivities(true) makes startActivity throw when no activity resolves, so each
		// scheme falls back to its own toast.
		shadowOf(app).checkActivities(true);
		Website645941 website = website();
		String[][] cases = {
				{"tel:123", app.getString(R.string.dialer_not_available)},
				{"sms:123", app.getString(R.string.no_app_found_to_open_url)},
				{"mailto:a@b.c", app.getString(R.string.no_email_clients_configured)},
				{"geo:1,2", app.getString(R.string.no_app_found_to_open_map_location)},
				{"market://details?id=a.b", app.getString(R.string.no_app_found_to_open_market_link)},
				{"vnd.youtube:abc", app.getString(R.string.no_app_found_to_open_url)},
		};
		for (String[] c : cases) {
			assertNull(follow(website, c[0]));
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aboutBlankReturnsToTheLastUrl() {
		Website645941 website = website();
		// about:blank reloads the last URL that passed through shouldOverrideUrlLoading. After a
		// tel link it fires the tel intent again.
		client(website).shouldOverrideUrlLoading(website.webView, "https://example.com/a");
		assertTrue(client(website).shouldOverrideUrlLoading(website.webView, "about:blank"));
		assertEquals("https://example.com/a", shadowOf(website.webView).getLastLoadedUrl());

		follow(website, "tel:123");
		Intent again = follow(website, "about:blank");
		assertEquals("tel:123", again.getDataString());
	}

	@Test
	public void aFailedPageLoadBlanksTheViewAndOffersRetryWhileResumed() {
		ActivityController<Website645941> controller = website(null, null);
		Website645941 website = controller.get();
		WebViewClient client = client(website);
		client.onPageStarted(website.webView, "https://example.com/", null);

		client.onReceivedError(website.webView, -2, "lookup failed", "https://example.com/style.css");
		assertEquals(HOME, shadowOf(website.webView).getLastLoadedUrl());
		assertNull(ShadowDialog.getLatestDialog());

		client.onReceivedError(website.webView, -2, "lookup failed", "https://example.com/");
		assertEquals("about:blank", shadowOf(website.webView).getLastLoadedUrl());
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(retry.isShowing());
		// Retry is checked after running the looper for 10 ms: the view must then have reloaded
		// the failed main URL.
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle.mainLooperFor(10);
		assertEquals("https://example.com/", shadowOf(website.webView).getLastLoadedUrl());

		// Once paused, another main-page error still blanks the view but opens no new dialog, so
		// the latest dialog is still the old retry.
		controller.pause();
		client.onReceivedError(website.webView, -2, "lookup failed", "https://example.com/");
		assertEquals("about:blank", shadowOf(website.webView).getLastLoadedUrl());
		assertSame(retry, ShadowDialog.getLatestDialog());
	}

	@Test
	public void refreshReloadsTheCurrentPageAndShowsProgressWhileLoading() {
		Website645941 website = website();
		// Runs the looper for 10 ms before refreshItem is checked.
		Idle.mainLooperFor(10);
		assertNotNull(website.refreshItem);
		// The refresh item's action view is expanded while a page loads and collapsed when loading
		// finishes.
		client(website).onPageStarted(website.webView, "https://example.com/", null);
		assertTrue(website.refreshItem.isActionViewExpanded());
		client(website).onPageFinished(website.webView, "https://example.com/");
		assertFalse(website.refreshItem.isActionViewExpanded());

		website.webView.loadUrl("https://example.com/other");
		assertTrue(website.onOptionsItemSelected(website.refreshItem));
		assertEquals("https://example.com/", shadowOf(website.webView).getLastLoadedUrl());
	}

	@Test
	public void locationIsDeniedDownloadsGoToAnAppAndBackStepsThroughHistoryWhileTheViewLives() {
		Website645941 website = website();
		final boolean[] allowed = {true};
		// The geolocation prompt must answer with allow false.
		shadowOf(website.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
				new GeolocationPermissions.Callback() {
					@Override
					public void invoke(String origin, boolean allow, boolean retain) {
						allowed[0] = allow;
					}
				});
		assertFalse(allowed[0]);

		String file = "https://example.com/a.pdf";
		// With no https viewer, the download goes out typed as application/pdf. Once one is
		// installed, it opens the URL with no type.
		shadowOf(website.webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
		assertEquals("application/pdf", shadowOf(website).getNextStartedActivity().getType());
		Apps.installViewerOf("https");
		shadowOf(website.webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
		Intent browser = shadowOf(website).getNextStartedActivity();
		assertEquals(file, browser.getDataString());
		assertNull(browser.getType());

		// With history to go back to, the back key is consumed and calls goBack once.
		shadowOf(website.webView).setCanGoBack(true);
		assertTrue(website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(website.webView).getGoBackInvocations());

		// onRenderProcessGone returns true and sets webView to null, and the later back key must
		// not fail on the missing view.
		assertTrue(client(website).onRenderProcessGone(website.webView, null));
		assertNull(website.webView);
		website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
