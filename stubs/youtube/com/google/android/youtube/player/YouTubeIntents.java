// Stand-in for the YouTube Android Player API (not served by any registry here), written from the
// app's callers.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Answers from the device's package manager whether the YouTube app is installed, and its version.
 */
public final class YouTubeIntents {

	static final String PACKAGE = "com.google.android.youtube";

	private YouTubeIntents() {
	}

	public static boolean isYouTubeInstalled(Context context) {
		return getInstalledYouTubeVersionCode(context) != -1;
	}

	/**
	 * The installed app's version code, or -1 when it is not installed.
	 */
	@SuppressWarnings("deprecation")
	public static int getInstalledYouTubeVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(PACKAGE, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
