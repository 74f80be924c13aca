package com.mivorio.dev518376.app530821;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Test
	public void startsAtDashboardListingEverySection() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Dashboard.class.getName(), launch.getComponent().getClassName());

		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launch).setup().get();
		ListView sections = (ListView) dashboard.findViewById(R.id.sections);
		System.out.println(dashboard.getSupportActionBar().getTitle());
		for (int i = 0; i < sections.getAdapter().getCount(); i++) {
			System.out.println("  " + sections.getAdapter().getItem(i));
		}
		assertEquals(15, sections.getAdapter().getCount());
	}
}
