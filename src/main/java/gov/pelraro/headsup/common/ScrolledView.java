/*
 * Loads a caller-supplied layout into an over-scroll container and fades a hint in or out
 * depending on whether content still extends below the visible area. Scroll changes re-check the
 * hint with animation, while each layout pass re-checks it instantly. The showHint flag holds the
 * target state, which both entry points share.
 */
package gov.pelraro.headsup.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.GCView;

/**
 * Convenience wrapper for the root scrolled view.
 * 
 */
public class ScrolledView extends GCView {

	private OverScrollView scrollView;
	private final View hintBg;
	private final View hint;
	private boolean showHint;
	private final View view;

	public ScrolledView(Context context, int layoutId) {
		super(context, R.layout.scrolled_view);

		// create the scroll view and add the listener
		scrollView =
				(OverScrollView) findViewById(R.id.common_scrollview);
		scrollView.getViewTreeObserver().addOnScrollChangedListener(
			new ViewTreeObserver.OnScrollChangedListener() {
				public void onScrollChanged() { checkHint(true); }
			}
		);
		// check the scroll hint for state
		hintBg = findViewById(R.id.scroll_hintbg);
		hint = findViewById(R.id.scroll_hint);
		// showHint starts false, so this call sets it true and shows the hint instantly. The first
		// layout pass then hides it if the content fits.
		showHint(true, false);

		// instantiate the passed layout into the inner scroll frame
		getLayoutInflater().inflate(layoutId, scrollView);
		// Inflating with scrollView as root attaches the layout there, so child 0 is the inflated
		// content.
		view = scrollView.getChildAt(0);
	}

	/**
	 * Return the view attached to the scroller.
	 */
	protected View getView() {
		return view;
	}

	public void setOnOverScrollListener(OverScrollView.OnOverScrollListener listener) {
		scrollView.setOnOverScrollListener(listener);
	}

	/**
	 * Reset the scroll view.
	 */
	public void resetScrollView() {
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Show the hint while the content extends below the visible area.
	 */
	private void checkHint(boolean animated) {
		// Hides the hint when there is no child or the content fits. For example, a viewport of
		// 800 with content of 600 hides it. It also hides at the bottom: scrollY 400 plus 800
		// reaches content of 1200.
		if ((scrollView.getChildCount() == 0) ||
			(scrollView.getMeasuredHeight() >= scrollView.getChildAt(0).getMeasuredHeight()) ||
			(scrollView.getScrollY() + scrollView.getMeasuredHeight() >= scrollView.getChildAt(0).getMeasuredHeight()))
		{
			showHint(false, animated);
		} else {
			showHint(true, animated);
		}
	}

	private void showHint(final boolean show, boolean animated) {
		// The flag is set before any animation starts, so repeated scroll callbacks with the same
		// target do not restart the fade.
		if (show != showHint) {
			showHint = show;
			if (!animated) {
				showHint(show);
			} else {
				// Both views must be visible for a fade-in to show. Single-value animators start
				// from the current alpha.
				hint.setVisibility(View.VISIBLE);
				hintBg.setVisibility(View.VISIBLE);
				ObjectAnimator anim1 =
						ObjectAnimator.ofFloat(hint, "alpha", show ? 1 : 0);
				ObjectAnimator anim2 =
						ObjectAnimator.ofFloat(hintBg, "alpha", show ? 1 : 0);
				AnimatorSet set = new AnimatorSet();
				set.playTogether(anim1, anim2);
				set.setDuration(250);
				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
						// Cancel and end both snap to the final state, so a faded-out hint ends up
						// GONE.
						showHint(show);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						showHint(show);
					}
				});
				set.start();
			}
		}
	}

	private void showHint(final boolean show) {
		hint.setVisibility(show ? View.VISIBLE : View.GONE);
		hint.setAlpha(show ? 1 : 0);
		hintBg.setVisibility(show ? View.VISIBLE : View.GONE);
		hintBg.setAlpha(show ? 1 : 0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Measured heights are only valid after layout, so the check runs here without animation.
		checkHint(false);
	}

}
