/*
 * A parcelable item that writes nothing to its parcel, so every unparcelled item is a new, empty
 * AudioItem.
 */
package com.mivorio.dev518376.app530821;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item the audio service reports with its playback state.
 */
public class AudioItem implements Parcelable {

	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel in) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
