/*
 * Names the player states; a state's name travels as a broadcast extra.
 */
package com.mivorio.dev680484.app795785;

/** The audio player whose state changes reach InterstitialHelperBase.AudioServiceReceiver. */
public final class AudioPlayer {
	public enum State {
		Paused
	}
}
