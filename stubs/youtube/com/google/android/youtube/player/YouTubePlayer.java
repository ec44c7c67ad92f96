// Stand-in for the YouTube Android Player API (not served by any registry here), written from the
// app's callers.
package com.google.android.youtube.player;

/**
 * A video player handed out by a Provider once it is initialized.
 */
public interface YouTubePlayer {

	/**
	 * Only loadVideo and pause are declared, unlike the real interface with many more methods, so
	 * test doubles implement just these.
	 */
	void loadVideo(String videoId);

	void pause();

	/**
	 * Something that can be initialized to give a player.
	 */
	interface Provider {

		void initialize(String developerKey, OnInitializedListener listener);
	}

	/**
	 * Told whether a Provider gave a player.
	 */
	interface OnInitializedListener {

		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
	}
}
