package com.mivorio.dev518376.app530821;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Glide target that shows nothing. It only stores and returns the request through the given
 * RequestHolder.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z> {

	private RequestHolder holder;

	public ClearingTarget(RequestHolder holder) {
		this.holder=holder;
	}

	@Override
	public void a(Drawable placeholder) {
	}

	@Override
	public void a(Exception e, Drawable errorDrawable) {
	}

	@Override
	public void a(com.bumptech.glide.f.b.g cb) {
		// Reports Integer.MIN_VALUE for both dimensions, then always throws
		// IllegalArgumentException.
		cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
		throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
	}

	@Override
	public void a(Z resource, com.bumptech.glide.f.a.c<? super Z> glideAnimation) {
	}

	@Override
	public void b(Drawable placeholder) {
	}

	@Override
	public void a(b_2 request) {
		holder.setRequest(request);
	}

	@Override
	public b_2 a() {
		return holder.getRequest();
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void e_() {
	}

}
