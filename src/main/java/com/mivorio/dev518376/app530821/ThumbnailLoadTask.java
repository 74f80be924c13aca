package com.mivorio.dev518376.app530821;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, scaled down to fit the view's fixed size (or, for a view
 * with none, the texture limits), caches it under its path and shows it while the view's tag still
 * names that path.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

	private final WeakReference<ImageView> viewReference;
	private final String assetPath;
	private final Resources resources;
	private final BitmapCache cache;
	private final int maxWidth;
	private final int maxHeight;

	public ThumbnailLoadTask(ImageView view, String assetPath) {
		this.viewReference = new WeakReference<ImageView>(view);
		this.assetPath = assetPath;
		this.resources = view.getResources();
		this.cache = BitmapCache.getInstance(view.getContext());
		ViewGroup.LayoutParams params = view.getLayoutParams();
		this.maxWidth = (params != null && params.width > 0) ? params.width : TextureLimits.maxBitmapWidth;
		this.maxHeight = (params != null && params.height > 0) ? params.height : TextureLimits.maxBitmapHeight;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... unused) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(options);
			// Halves the size until the image fits, e.g. 1000x600 into 300x300 gives a sample of 4.
			options.inSampleSize = 1;
			while (options.outWidth / options.inSampleSize > maxWidth
					|| options.outHeight / options.inSampleSize > maxHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = decode(options);
			return (bitmap == null) ? null : new BitmapDrawable(resources, bitmap);
		} catch (IOException e) {
			return null;
		}
	}

	private Bitmap decode(BitmapFactory.Options options) throws IOException {
		InputStream in = resources.getAssets().open(assetPath);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable == null) {
			return;
		}
		cache.put(assetPath, drawable);
		ImageView view = viewReference.get();
		if (view != null && assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
