/*
 * An ImageView target for Glide that applies an optional ColorMatrix as a color filter to
 * everything it shows. Loaded resources are tinted in showResource, placeholder and error images
 * in setDrawable, and the current image is tinted again whenever setColorMatrix changes the
 * matrix. The last loaded resource is kept in drawable, so onStart and onStop can start and stop
 * its animation along with the lifecycle, and setColorMatrix can reapply the filter to it.
 */
package com.mivorio.dev518376.app530821;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;

public class TintedImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
	private ColorMatrix colorMatrix;
	private GlideDrawable drawable;
	private int loopCount=-1;

	public TintedImageTarget(ImageView view, ColorMatrix colorMatrix) {
		super(view);
		this.colorMatrix = colorMatrix;
	}

	private void showDrawable(GlideDrawable drawable) {
		view.setImageDrawable(drawable);
	}

	/**
	 * Retints the image already on screen right away. Passing null only stops tinting of later
	 * loads; the filter already set on the current drawable stays.
	 */
	public final void setColorMatrix(ColorMatrix colorMatrix) {
		this.colorMatrix=colorMatrix;
		if ((drawable!=null)&&(colorMatrix !=null)) {
			ColorMatrixColorFilter colorFilter=new ColorMatrixColorFilter(colorMatrix);
			// mutate() first, so the filter goes on this drawable's own state rather than on state
			// it shares with other copies of the same image.
			drawable.mutate();
			drawable.setColorFilter(colorFilter);
			drawable.setLoopCount(loopCount);
			showDrawable(drawable);
		}
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		super.onLoadStarted(placeholder);
	}

	public void showResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
		boolean useAsIs=true;
		// When resource.isAnimated() is false, the resource is wrapped if both the view and the resource
		// are within 0.05 of square. For example, a 100x103 view (0.971) and a 64x64 image are
		// wrapped.
		if (!resource.isAnimated()) {
			float targetRatio=((float)view.getWidth())/view.getHeight();
			float resourceRatio=((float)resource.getIntrinsicWidth())/resource.getIntrinsicHeight();
			useAsIs=((Math.abs(targetRatio-1f)>0.05f)||(Math.abs(resourceRatio-1f)>0.05f));
		}
		if (!useAsIs) {
			// Wraps the drawable in a SquaringDrawable sized to the view's width.
			resource=new com.bumptech.glide.request.target.SquaringDrawable(resource, view.getWidth());
		}

		// Tinting happens after any wrapping, so the filter is set on the drawable that is
		// actually displayed.
		if ((resource != null)&&(colorMatrix !=null)) {
			ColorMatrixColorFilter colorFilter=new ColorMatrixColorFilter(colorMatrix);
			resource.mutate();
			resource.setColorFilter(colorFilter);
		}
		super.onResourceReady(resource, animation);
		// Remembered so setColorMatrix, onStart() and onStop() act on the last shown resource.
		drawable=resource;
		drawable.setLoopCount(loopCount);
		drawable.start();
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
	}

	@Override
	public final void setResource(GlideDrawable resource) {
		// Only displays the drawable; tinting has already happened in showResource or setDrawable.
		this.showDrawable(resource);
	}

	@Override
	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
		this.showResource(resource, animation);
	}

	@Override
	public final void onLoadCleared(Drawable placeholder) {
		super.onLoadCleared(placeholder);
	}

	@Override
	public final void setDrawable(Drawable placeholder) {
		// Placeholder and error drawables get the same filter, so the image does not change tint
		// when the real resource arrives.
		if ((placeholder!=null)&&(colorMatrix !=null)) {
			ColorMatrixColorFilter colorFilter=new ColorMatrixColorFilter(colorMatrix);
			placeholder.mutate();
			placeholder.setColorFilter(colorFilter);
		}
		view.setImageDrawable(placeholder);
	}

	@Override
	public final void onStart() {
		// drawable stays null until the first resource arrives, so lifecycle calls before then do
		// nothing.
		if (drawable!=null) {
			drawable.start();
		}
	}

	@Override
	public final void onStop() {
		if (drawable!=null) {
			drawable.stop();
		}
	}

}
