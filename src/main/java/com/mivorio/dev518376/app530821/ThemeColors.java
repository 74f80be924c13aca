package com.mivorio.dev518376.app530821;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;

public final class ThemeColors {

	/**
	 * The window background colour of the activity's theme; white when the theme gives a drawable
	 * rather than a colour.
	 */
	public static int getWindowColor(Activity activity) {
		TypedValue value = new TypedValue();
		activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
		if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
			return value.data;
		}
		return Color.WHITE;
	}
}
