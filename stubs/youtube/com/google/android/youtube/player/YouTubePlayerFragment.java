// Stand-in for the YouTube Android Player API (not served by any registry here), written from the
// app's callers.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a player when the YouTube app is installed, else reports SERVICE_MISSING. The player only
 * logs what it plays and pauses, and shows the video id.
 */
@SuppressWarnings("deprecation")
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

	private static final String TAG = "YouTubePlayer";

	private TextView idView;

	public static YouTubePlayerFragment newInstance() {
		return new YouTubePlayerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		idView = new TextView(inflater.getContext());
		idView.setTextColor(Color.WHITE);
		idView.setGravity(Gravity.CENTER);
		return idView;
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Checks only that the YouTube app is installed, whatever its version, and answers at
		// once. The developer key is ignored, unlike in the real fragment.
		if (YouTubeIntents.isYouTubeInstalled(getActivity())) {
			// wasRestored is always false here, whereas the real fragment can report a player
			// restored from saved state.
			listener.onInitializationSuccess(this, new Player(), false);
		} else {
			listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
		}
	}

	private class Player implements YouTubePlayer {

		private String videoId;

		@Override
		public void loadVideo(String id) {
			videoId = id;
			Log.i(TAG, "play " + id);
			if (idView != null) {
				idView.setText(id);
			}
		}

		@Override
		public void pause() {
			Log.i(TAG, "pause " + videoId);
		}
	}
}
