package com.mivorio.dev518376.app530821;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every activity: applies the detail style, lets the subclass set its content view, and
 * sets up the action bar with its title and, where the parent can be reached, the Up button.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Tells whether the app's theme is of a named family, as the app's resources declare it.
	 */
	public static class ThemeChecker {

		public boolean isTheme(Activity activity, String family) {
			return family.equals(activity.getString(R.string.theme_family));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (isDetailActivity()) {
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		if (getHandleCustomWindowColor()) {
			getWindow().getDecorView().setBackgroundColor(ThemeColors.getWindowColor(this));
		}
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		if (isToolbarEnabled() && actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
		Analytics.logAction(getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
	}

	/**
	 * Up opens the first class of getParentClassNamesArray() that exists, clearing the activities
	 * above it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			for (String className : getParentClassNamesArray()) {
				try {
					Intent intent = new Intent(this, Class.forName(className));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return true;
				} catch (ClassNotFoundException e) {
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	/**
	 * The ads' hook, called once the ads are ready to load.
	 */
	public void onDelayedAdLoad() {
	}

	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	public abstract String[] getParentClassNamesArray();
}
