/*
 * Holds static audio state shared across the app: a local broadcast manager, a receiver and the
 * last received AudioItem. The receiver reads a playback state from the intent and, on Paused,
 * keeps the intent's item only while awaitingAudioItem is set, then clears the flag.
 */
package com.mivorio.dev518376.app530821;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	
	static AudioItem currentAudioItem;
	
	static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
	static AudioServiceReceiver audioReceiver;
	static boolean awaitingAudioItem;
	
	public static class AudioServiceReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null && "".equals(intent.getAction())) {
				String playbackState = intent.getStringExtra("");
				// Enum.valueOf throws when the extra is null or names no PlaybackState constant.
				switch(AudioPlayer.PlaybackState.valueOf(playbackState))
				{
				
					case Paused: 
						if(awaitingAudioItem) {
							currentAudioItem = intent.getParcelableExtra("");
							awaitingAudioItem = false;
						}
							
						break;
					default:
						break;
				}
			}
		}
	}
}
