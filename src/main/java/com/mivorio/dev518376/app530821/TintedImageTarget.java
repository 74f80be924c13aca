package com.mivorio.dev518376.app530821;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.a.b;

/**
 * ImageView target that applies the current ColorMatrix as a color filter to loaded drawables,
 * placeholders and the drawable already shown.
 */
public class TintedImageTarget extends com.bumptech.glide.f.b.c {
	private ColorMatrix colorMatrix;
	private b drawable;
	private int loopCount=-1;

	public TintedImageTarget(ImageView view, ColorMatrix colorMatrix) {
		super(view);
		this.colorMatrix = colorMatrix;
	}

	private void showDrawable(b drawable) {
		((ImageView)h).setImageDrawable(drawable);
	}

	public final void setColorMatrix(ColorMatrix colorMatrix) {
		this.colorMatrix=colorMatrix;
		// A new matrix re-tints the drawable already shown. A null matrix leaves the old filter in
		// place.
		if ((drawable!=null)&&(colorMatrix !=null)) {
			ColorMatrixColorFilter colorFilter=new ColorMatrixColorFilter(colorMatrix);
			// mutate() keeps the filter from reaching other drawables that share the same state.
			drawable.mutate();
			drawable.setColorFilter(colorFilter);
			drawable.a(loopCount);
			showDrawable(drawable);
		}
	}

	@Override
	public void a(Drawable errorDrawable) {
		super.a(errorDrawable);
	}

	public void showResource(b resource, com.bumptech.glide.f.a.c<? super b> animation) {
		boolean use=true;
		// When resource.a() is false, the resource is wrapped if both the view and the resource
		// are within 0.05 of square. For example, a 100x103 view (0.971) and a 64x64 image are
		// wrapped.
		if (!resource.a()) {
			float targetRatio=((float)((ImageView)h).getWidth())/((ImageView)h).getHeight();
			float resourceRatio=((float)resource.getIntrinsicWidth())/resource.getIntrinsicHeight();
			use=((Math.abs(targetRatio-1f)>0.05f)||(Math.abs(resourceRatio-1f)>0.05f));
		}
		if (!use) {
			resource=new com.bumptech.glide.f.b.h(resource, ((ImageView)h).getWidth());
		}

		if ((resource != null)&&(colorMatrix !=null)) {
			ColorMatrixColorFilter colorFilter=new ColorMatrixColorFilter(colorMatrix);
			resource.mutate();
			resource.setColorFilter(colorFilter);
		}
		super.a(resource, animation);
		// Remembered so setColorMatrix, b() and c() act on the last shown resource.
		drawable=resource;
		drawable.a(loopCount);
		drawable.start();
	}

	@Override
	public void a(Exception e, Drawable errorDrawable) {
		super.a(e, errorDrawable);
	}

	@Override
	public final void a(Object resource) {
		this.showDrawable((b) resource);
	}

	@Override
	public void a(Object resource, com.bumptech.glide.f.a.c animation) {
		this.showResource((b)resource, animation);
	}

	@Override
	public final void b(Drawable placeholder) {
		super.b(placeholder);
	}

	@Override
	public final void c(Drawable placeholder) {
		// Placeholders get the same tint as loaded images.
		if ((placeholder!=null)&&(colorMatrix !=null)) {
			ColorMatrixColorFilter colorFilter=new ColorMatrixColorFilter(colorMatrix);
			placeholder.mutate();
			placeholder.setColorFilter(colorFilter);
		}
		((ImageView)h).setImageDrawable(placeholder);
	}

	@Override
	public final void b() {
		// Starts the last shown resource only if one has been shown.
		if (drawable!=null) {
			drawable.start();
		}
	}

	@Override
	public final void c() {
		if (drawable!=null) {
			drawable.stop();
		}
	}

}
