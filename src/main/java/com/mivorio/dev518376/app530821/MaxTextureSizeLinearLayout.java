package com.mivorio.dev518376.app530821;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// Add some code in our layout's onDraw for getting the max texture size
public class MaxTextureSizeLinearLayout extends LinearLayout {
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// onDraw turns drawing off again after its first call
		setWillNotDraw(false);
	}
	
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		
		// isHardwareAccelerated and the bitmap-limit getters exist only from API 14. A software
		// canvas leaves TextureLimits unchanged, yet drawing is still switched off below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && c.isHardwareAccelerated()) {
			TextureLimits.maxBitmapWidth = c.getMaximumBitmapWidth();
			TextureLimits.maxBitmapHeight = c.getMaximumBitmapHeight();
		}
		
		setWillNotDraw(true);
	}
}
