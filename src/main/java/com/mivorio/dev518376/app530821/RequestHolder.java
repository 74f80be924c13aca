package com.mivorio.dev518376.app530821;

import com.bumptech.glide.request.Request;

/**
 * Holds one Glide request for a target that has no view to keep it in.
 */
public class RequestHolder {

	private Request request;

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}
}
