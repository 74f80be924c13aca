/*
 * Stand-in for the ad service's settings, which are not rebuilt here: only the placement that the
 * photo viewer names.
 */
package com.mivorio.dev518376.app530821;

public final class AdConfig {

	public enum Placement {
		CONTENT
	}
}
