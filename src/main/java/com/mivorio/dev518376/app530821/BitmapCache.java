package com.mivorio.dev518376.app530821;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * Decoded photos by asset path, one cache per process, sized to an eighth of the app's memory.
 */
public final class BitmapCache {

	private static BitmapCache instance;

	private final LruCache<String, BitmapDrawable> drawables;

	private BitmapCache(int maxBytes) {
		drawables = new LruCache<String, BitmapDrawable>(maxBytes) {
			@Override
			protected int sizeOf(String assetPath, BitmapDrawable drawable) {
				return drawable.getBitmap().getByteCount();
			}
		};
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			instance = new BitmapCache(manager.getMemoryClass() * 1024 * 1024 / 8);
		}
		return instance;
	}

	/**
	 * The cached drawable, or null after starting the task that decodes and caches it.
	 */
	public BitmapDrawable get(String assetPath, ThumbnailLoadTask task) {
		BitmapDrawable drawable = drawables.get(assetPath);
		if (drawable == null) {
			task.execute();
		}
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable) {
		drawables.put(assetPath, drawable);
	}
}
