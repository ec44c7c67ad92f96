/*
 * Cross-fades between images using two full-size TopCropImageView layers stacked in one
 * RelativeLayout. The active layer shows the current image; fadeDrawable loads the next image into
 * the hidden inactive layer, fades it in while fading the active one out, then swaps the roles
 * when the animation ends. setHidden shows or hides the whole view, either at once or over 300 ms.
 */
package gov.pelraro.headsup.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FadingImageView extends RelativeLayout {
	
	private TopCropImageView view1;
	private TopCropImageView view2;
	private ImageView active;
	private ImageView inactive;
	/**
	 * Last requested hidden state; setHidden(boolean, boolean) does nothing when asked for the
	 * state already recorded.
	 */
	private boolean hidden;
	private AnimatorSet fade;
	
	public FadingImageView(Context context) {
		super(context);
		initialize(context);
	}

	public FadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public FadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	private void initialize(Context context) {
		view1 = new TopCropImageView(context);
		// Both layers fill this view and overlap.
		view1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		view2 = new TopCropImageView(context);
		view2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// setInactive makes the second layer invisible with alpha 0, so at first only the first
		// layer shows.
		setActive(view1);
		setInactive(view2);
		
		addView(view1);
		addView(view2);
	}
	
	public void setActiveDrawable(int resId) {
		// Replaces the active image at once, with no fade.
		active.setImageDrawable(getResources().getDrawable(resId));
	}
	
	public void fadeDrawable(int resId) {
		// A fade still running is finished first, so its layers have swapped before this one starts.
		if (fade != null) {
			fade.end();
		}
		inactive.setImageDrawable(getResources().getDrawable(resId));
		
		// Only end values are given, so each layer animates from its current alpha.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(inactive, "alpha", 1f);
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(active, "alpha", 0f);
		// The incoming layer must be visible for its fade-in to show, since setInactive left it
		// invisible.
		inactive.setVisibility(View.VISIBLE);
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(fadeIn, fadeOut);
		set.setDuration(200);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Swapping makes the new image active and hides the old layer at alpha 0, ready to
				// receive the next image.
				swap();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// After a cancel the incoming layer may be partly faded, so its alpha is forced to
				// 1; the end callback that follows swaps the layers.
				inactive.setAlpha(1f);
			}
		});
		
		fade = set;
		set.start();
	}

	public void setHidden(boolean hide, boolean animated) {
		if (hidden != hide) {
			hidden = hide;
			
			if (!animated) {
				setHidden(hide);
			} else {
				// Made visible first so a fade-in from the hidden state can be seen.
				this.setVisibility(View.VISIBLE);
				ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", hide ? 0 : 1);
				anim.setDuration(300);
				anim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
						// Cancel and end both apply the final visibility and alpha, so an
						// interrupted animation still leaves the requested state.
						setHidden(hide);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						setHidden(hide);
					}
				});
				
				anim.start();
			}
		}
	}
	
	private void setHidden(boolean hide) {
		this.setVisibility(hide ? INVISIBLE : VISIBLE);
		this.setAlpha(hide ? 0 : 1);
	}

	private void swap() {
		ImageView swap = active;
		setActive(inactive);
		setInactive(swap);
	}
	
	private void setActive(ImageView active) {
		this.active = active;
	}
	
	private void setInactive(ImageView inactive) {
		this.inactive = inactive;
		this.inactive.setVisibility(View.INVISIBLE);
		this.inactive.setAlpha(0f);
	}
}
