/*
 * Names the two playback states, playing and paused.
 */
package com.mivorio.dev518376.app530821;

public final class AudioPlayer {

	public enum PlaybackState {
		Playing, Paused
	}
}
