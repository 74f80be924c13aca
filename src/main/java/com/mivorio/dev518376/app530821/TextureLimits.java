package com.mivorio.dev518376.app530821;

/**
 * Largest bitmap the canvas can draw. Starts at a size every device supports;
 * MaxTextureSizeLinearLayout fills in the real limits on its first hardware-accelerated draw.
 */
public final class TextureLimits {

	public static int maxBitmapWidth = 2048;
	public static int maxBitmapHeight = 2048;
}
