/*
 * Drives YouTubeLayout on a bare Activity whose content is an empty FrameLayout hosting the
 * player. In the first test YouTube is not installed in Robolectric's package manager, so the
 * player provider reports SERVICE_MISSING. The layout is then expected to start a vnd.youtube:<id>
 * intent, hide the frame and keep using intents for later videos. The second test calls
 * onInitializationSuccess directly with a recording player and wasRestored true, so playVideo must
 * load on that player.
 */
package gov.pelraro.headsup.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubePlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A player that fails to start (no YouTube service) hides itself and hands the waiting video, and
 * every later one, to a vnd.youtube intent; a player restored from saved state plays what is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeLayoutTest {

    @Test
    public void playerFailingToStartFallsBackToTheYouTubeIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        YouTubeLayout layout = new YouTubeLayout(activity, frame);

        layout.playVideo("Sno_0Jd8GuA", activity.getFragmentManager());
        // The intent's data is the vnd.youtube: scheme followed by the video id.
        assertEquals("vnd.youtube:Sno_0Jd8GuA", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(layout.isShowing());
        assertEquals(View.GONE, frame.getVisibility());

        // A later video also goes straight to an intent once the player has failed.
        layout.playVideo("jy7pDSIEbBU", activity.getFragmentManager());
        assertEquals("vnd.youtube:jy7pDSIEbBU", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void restoredPlayerPlaysTheVideosAskedOfIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        YouTubeLayout layout = new YouTubeLayout(activity, frame);
        final List<String> played = new ArrayList<String>();
        YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                played.add(videoId);
            }

            @Override
            public void pause() {
            }
        };

        // No provider is passed, and the player is marked as restored.
        layout.onInitializationSuccess(null, player, true);
        layout.playVideo("Sno_0Jd8GuA", activity.getFragmentManager());
        // Exactly one load, of the requested id.
        assertEquals(Arrays.asList("Sno_0Jd8GuA"), played);
    }
}
