// Stand-in for the YouTube Android Player API (not served by any registry here), written from the
// app's callers.
package com.google.android.youtube.player;

/**
 * Outcome of initializing a player.
 */
public enum YouTubeInitializationResult {
	SUCCESS,
	/**
	 * Only two values here, while the real enum has more failure results.
	 */
	SERVICE_MISSING
}
