/*
 * Runs the dashboard under Robolectric. It checks that the launch intent resolves to Dashboard and
 * that its list shows the app title and fifteen sections. It checks that the first three rows open
 * the gallery, the website and a store link. It also checks that Up from both sections returns to
 * the dashboard with clear-top, while the dashboard itself shows no Up.
 */
package com.mivorio.dev518376.app530821;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	/** The README's start: the launcher activity, and what its screen shows. */
	@Test
	public void startsAtTheDashboardListingEverySection() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Dashboard.class.getName(), launch.getComponent().getClassName());

		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launch).setup().get();
		ListView sections = (ListView) dashboard.findViewById(R.id.sections);
		// Prints the title and each section to the test output for a reader; the assertions
		// follow.
		System.out.println(dashboard.getSupportActionBar().getTitle());
		for (int i = 0; i < sections.getAdapter().getCount(); i++) {
			System.out.println("  " + sections.getAdapter().getItem(i));
		}
		assertEquals(app.getString(R.string.app_name), dashboard.getSupportActionBar().getTitle());
		// Fifteen must match the number of entries in the dashboard_titles array.
		assertEquals(15, sections.getAdapter().getCount());
	}

	@Test
	public void tappingASectionOpensIt() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		ListView sections = (ListView) dashboard.findViewById(R.id.sections);
		String[] opens = {Gallery73171.class.getName(), Website645941.class.getName()};
		for (int i = 0; i < opens.length; i++) {
			shadowOf(sections).performItemClick(i);
			// getNextStartedActivity takes the oldest recorded intent, so each tap is checked
			// before the next one.
			assertEquals(opens[i], shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		}
		shadowOf(sections).performItemClick(2);
		// The third row's class is not an activity, so its runIntent opens this market link
		// instead of a screen, and the started intent carries data rather than a component.
		assertEquals("market://details?id=com.mivorio.dev518376.app78315",
				shadowOf(dashboard).getNextStartedActivity().getDataString());
	}

	@Test
	public void upReturnsFromASectionToTheDashboard() {
		for (Class<? extends Activity> section : new Class[] {Gallery73171.class, Website645941.class}) {
			MivorioActivity activity = (MivorioActivity) Robolectric.buildActivity(section).setup().get();
			ActionBar bar = activity.getSupportActionBar();
			// The flag is set because each section reports its parent as reachable and has the
			// toolbar enabled.
			assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
			assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
			Intent up = shadowOf(activity).getNextStartedActivity();
			assertEquals(Dashboard.class.getName(), up.getComponent().getClassName());
			assertNotEquals(0, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		// Dashboard's isParentReachable returns false, so its bar has no Up.
		assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}
}
