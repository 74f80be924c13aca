/*
 * Shows the section titles from one string array in a list. On a tap, it loads the class named at
 * the same index of a parallel class-name array. An Activity subclass is started directly. Any
 * other class is instantiated, and its runIntent(Context) is invoked with this activity.
 */
package com.mivorio.dev518376.app530821;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the app's sections and opens the tapped one, an activity by starting it and
 * a store link through its runIntent.
 */
public class Dashboard extends MivorioActivity implements AdapterView.OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.app_name);

		ListView sections = findViewById(R.id.sections);
		sections.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.dashboard_titles)));
		sections.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Titles and class names are matched only by position, so both arrays must keep the
			// same order and length.
			Class<?> section = Class.forName(getResources().getStringArray(R.array.dashboard_classes)[position]);
			if (Activity.class.isAssignableFrom(section)) {
				startActivity(new Intent(this, section));
			} else {
				// The class needs a no-argument constructor and a public runIntent(Context)
				// method, or newInstance and getMethod fail.
				section.getMethod("runIntent", Context.class).invoke(section.newInstance(), this);
			}
		} catch (ReflectiveOperationException e) {
			// Every reflection failure is rethrown unchecked, so a bad entry crashes the tap
			// rather than being ignored.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.dashboard_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.app_name);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Dashboard";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[0];
	}
}
