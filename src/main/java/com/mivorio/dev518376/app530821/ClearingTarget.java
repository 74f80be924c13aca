/*
 * A Glide target that displays nothing: its load and lifecycle callbacks are empty. Its one job is
 * to store the request Glide assigns it in the shared RequestHolder and to read it back from
 * there. The request therefore stays reachable through whoever holds that RequestHolder.
 */
package com.mivorio.dev518376.app530821;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;

public final class ClearingTarget<Z> implements com.bumptech.glide.request.target.Target<Z> {

	/**
	 * Owns the stored request; this target keeps no request field of its own.
	 */
	private RequestHolder holder;

	public ClearingTarget(RequestHolder holder) {
		this.holder=holder;
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
	}

	@Override
	public void getSize(SizeReadyCallback cb) {
		cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
		throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
	}

	@Override
	public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
	}

	/**
	 * Glide hands the target its request here; it goes straight into the holder, so getRequest
	 * returns whatever the holder currently has.
	 */
	@Override
	public void setRequest(Request request) {
		holder.setRequest(request);
	}

	@Override
	public Request getRequest() {
		return holder.getRequest();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

}
