package com.mivorio.dev518376.app530821;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {

	/**
	 * The page last made primary; cleared when another page is selected.
	 */
	Object currentPrimaryItem;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
