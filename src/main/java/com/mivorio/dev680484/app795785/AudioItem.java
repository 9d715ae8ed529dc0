/*
 * Carries one Uri string through a Parcel: the CREATOR reads back exactly the single string
 * writeToParcel writes, so the two sides must stay in step.
 */
package com.mivorio.dev680484.app795785;

import android.os.Parcel;
import android.os.Parcelable;

/** The audio item a player broadcast carries, by its Uri. */
public class AudioItem implements Parcelable {
	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel in) {
			// Reads the one field writeToParcel wrote; a null uri comes back as null.
			return new AudioItem(in.readString());
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	final String uri;

	AudioItem(String uri) {
		this.uri = uri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(uri);
	}
}
