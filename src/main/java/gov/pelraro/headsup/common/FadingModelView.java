/*
 * Cross-fades between images using two plain ImageView layers of equal fixed height stacked in one
 * RelativeLayout. The active layer shows the current image; fadeDrawable loads the next one into
 * the hidden inactive layer, runs a 150 ms alpha cross-fade and swaps the roles when it ends.
 * setHidden shows or hides the whole view, at once or over 200 ms.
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

import gov.pelraro.headsup.gc.util.GCUI;

public class FadingModelView extends RelativeLayout {
	
	private ImageView view1;
	private ImageView view2;
	private ImageView active;
	private ImageView inactive;
	private boolean hidden;
	private AnimatorSet fade;
	
	public FadingModelView(Context context) {
		super(context);
		initialize(context);
	}

	public FadingModelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public FadingModelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	private void initialize(Context context) {
		// Both layers are 250 dp tall, converted to pixels for this device, and fill the width;
		// CENTER_INSIDE scales an image down to fit without cropping.
		int height = GCUI.dpToPixels(getResources(), 250);
		view1 = new ImageView(context);
		view1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		view1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		view2 = new ImageView(context);
		view2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		view2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		// The second layer starts invisible at alpha 0 and sits above the first, since it is added
		// later.
		setActive(view1);
		setInactive(view2);
		
		addView(view1);
		addView(view2);
	}
	
	public void setActiveDrawable(int resId) {
		// Sets the active image directly, without a fade.
		active.setImageDrawable(getResources().getDrawable(resId));
	}
	
	public void fadeDrawable(int resId) {
		// A fade still running is finished first, so its layers have swapped before this one starts.
		if (fade != null) {
			fade.end();
		}
		inactive.setImageDrawable(getResources().getDrawable(resId));
		
		// Each animator is given only an end value and starts from the layer's current alpha.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(inactive, "alpha", 1f);
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(active, "alpha", 0f);
		inactive.setVisibility(View.VISIBLE);
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(fadeIn, fadeOut);
		set.setDuration(150);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// After the swap the old layer is invisible at alpha 0 and becomes the target for
				// the next image.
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
		// Repeat calls for the state already recorded are ignored, even while an earlier animation
		// toward it is still running.
		if (hidden != hide) {
			hidden = hide;
			
			if (!animated) {
				setHidden(hide);
			} else {
				this.setVisibility(View.VISIBLE);
				ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", hide ? 0 : 1);
				anim.setDuration(200);
				anim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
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
