/*
 * Embeds a YouTube player in a given container, showing and hiding it with a fade. On the first
 * playVideo it adds and initializes a player fragment, keeping the requested id in queuedId until
 * the initialization callback supplies the player. Later requests made before that callback only
 * replace queuedId. When initialization fails, failed stays set, and this request and every later
 * one open the video in an external app or browser. playerView is the outer container whose
 * visibility and alpha are animated, while container is the inner frame that holds the fragment.
 */
package gov.pelraro.headsup.youtube;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.GCView;

public class YouTubeLayout extends GCView implements YouTubePlayer.OnInitializedListener {

	private YouTubePlayerFragment youtubeFragment;
	private YouTubePlayer player;
	/**
	 * Set once on initialization failure and never cleared.
	 */
	private boolean failed;
	private boolean showing;
	/**
	 * Only the most recent id requested before the player exists is kept.
	 */
	private String queuedId;

	private final FrameLayout playerView;
	private final View loader;
	private final FrameLayout container;
	private Animator animator;

	public YouTubeLayout(Context context, FrameLayout container) {

		super(context, R.layout.youtube_view);
		playerView = container;
		// Clearing the container first leaves this layout as its only child.
		playerView.removeAllViews();
		playerView.addView(this);
		loader = findViewById(R.id.youtube_loader);
		this.container = (FrameLayout) findViewById(R.id.youtube_fragment);

		loader.setVisibility(View.GONE);
		// The view starts hidden with no fade.
		showPlayer(false, false);
	}

	public void playVideo(String id, FragmentManager fm) {
		
		if (failed) {
			launchYouTubeIntent(id);
		} else {
			showPlayer(true, true);
			if (player != null) {
				player.loadVideo(id);
			} else {
				// The fragment is created only once, because a second initialize would start
				// another asynchronous setup.
				if (youtubeFragment == null) {
					queuedId = id;

					youtubeFragment = YouTubePlayerFragment.newInstance();

					FragmentTransaction transaction = fm.beginTransaction();
					transaction.add(R.id.youtube_fragment, youtubeFragment);
					transaction.commit();
					// Make Sure It's Actually Effective...
					fm.executePendingTransactions();

					// Initialization runs only after the fragment is attached, and its result
					// arrives later through the listener methods below.
					youtubeFragment.initialize(DeveloperKey.KEY, this);
					Log.e("YT", "NEW FRAGMENT " + container.getChildCount());

				} else {
					queuedId = id;
				}
			}
			Log.e("YT", "PLAY " + container.getChildCount());
		}
	}

	public void stopVideo() {

		if (player != null) {
			player.pause();
		}
	}

	public boolean isShowing() {
		return showing;
	}

	public void showPlayer(final boolean show, boolean animated) {
		
		// showing changes at once rather than when the fade ends, so checkPlayback sees the latest
		// request even mid-animation.
		showing = show;
		if (animated) {
			ObjectAnimator anim = ObjectAnimator.ofFloat(playerView, "alpha", show ? 1f : 0f);
			anim.setDuration(300);
			// Both end and cancel apply the final visibility and alpha, so an interrupted fade
			// still leaves a consistent state.
			anim.addListener(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator animation) {
					showPlayer(show);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					showPlayer(show);
				}
			});
			playAnimation(anim);
		} else {
			// Cancelling first lets the old fade's cancel listener run before the new state is
			// applied, so the old state cannot be the one that remains.
			stopAnimation();
			showPlayer(show);
		}
	}
	
	private void showPlayer(boolean show) {
		
		Log.e("YT", "SHOW ? " + show);
		playerView.setVisibility(show ? View.VISIBLE : View.GONE);
		playerView.setAlpha(show ? 1f : 0f);
	}

	/**
	 * Called only after player is assigned. A queued id is loaded only if the player is still
	 * meant to be visible; otherwise it stays queued.
	 */
	private void checkPlayback() {

		loader.setVisibility(View.GONE);
		if (showing && queuedId != null) {
			player.loadVideo(queuedId);
			queuedId = null;
		}
	}

	private void launchYouTubeIntent(String id) {
		
		try {
			// The YouTube app's URI scheme is tried first, and the web watch URL is used if no
			// activity handles it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
			getContext().startActivity(intent);
		}
	}

	/**
	 * Any running fade is cancelled before the new one starts, so only one animator drives alpha
	 * at a time.
	 */
	private synchronized void playAnimation(Animator a) {
		
		stopAnimation();
		animator = a;
		animator.start();
	}

	private synchronized void stopAnimation() {

		if (animator != null) {
			animator.cancel();
		}
		animator = null;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer p, boolean restored) {

		Log.e("YT", "SUCCESS");
		// A restored player is kept too, so the video waiting for it and later ones play.
		player = p;
		checkPlayback();
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

		// The failure hides the player immediately and sends the waiting id to the external
		// viewer.
		failed = true;
		showPlayer(false, false);
		launchYouTubeIntent(queuedId);
	}
}
