package gov.pelraro.headsup.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.Delegate;

import java.util.List;

/**
 * Main swiping view controller, which pages through a set of views.
 * 
 */
public class SwipeView extends GCView {

	public enum Event {
		PAGE,		// page changed
	}

	public interface SwipeDelegate {
		public int swipeViewCount();
		public View swipeViewForIndex(int index);
	}

	private final TextView indicator;
	private final ViewPager pager;
	private final PagerAdapter adapter;
	private final View hint;
	private boolean showHint;
	private final Delegate<SwipeDelegate> delegate;
	/**
	 * Pages are created lazily by getViewAtIndex and cached here; null entries mean not yet built.
	 */
	private View[] pages = new View[0];

	public SwipeView(Context context) {
		super(context, R.layout.swipe_view);
		delegate = new Delegate<SwipeDelegate>(SwipeDelegate.class);
		adapter = createAdapter();
		indicator = (TextView) findViewById(R.id.swipe_indicator);
		hint = findViewById(R.id.swipe_hint);
		showHint = true;
		pager = (ViewPager) findViewById(R.id.swipe_pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
				// Any drag or settle hides the swipe hint for good unless it is shown again; coming
				// to rest leaves it as the page change set it.
				if (state != ViewPager.SCROLL_STATE_IDLE) {
					showHint(false, true);
				}
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			public void onPageSelected(int pos) {
				if ((pos >= 0) && (pos < pages.length)) {
					fireListeners(Event.PAGE, getViewAtIndex(pos));
				}
			}
		});
	}

	/**
	 * Set the list of views that's to be paged through.
	 */
	public void setPages(List<View> pages) {
		this.pages = new View[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			this.pages[i] = pages.get(i);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Set the delegate for this view
	 */
	public void setDelegate(SwipeDelegate swipeDelegate) {
		delegate.set(swipeDelegate);
		// Replaces any cached pages with an empty array sized by the delegate, so views are
		// rebuilt through it.
		pages = new View[swipeDelegate.swipeViewCount()];
		adapter.notifyDataSetChanged();
	}

	/**
	 * Show or hide the page indicator.
	 */
	public void showIndicator(boolean show) {
		indicator.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Set the text of the indicator to show what page we're on.
	 */
	public void setIndicatorText(String text) {
		indicator.setText(text);
	}

	/**
	 * Show or hide the hint that the user should swipe between views.
	 */
	public void showHint(final boolean show, boolean animated) {
		if (showHint != show) {
			showHint = show;
			if (!animated) {
				// An instant change leaves the hint fully opaque when shown and transparent when
				// hidden.
				hint.setAlpha(show ? 1 : 0);
				hint.setVisibility(show ? View.VISIBLE : View.GONE);
			} else {
				float start = show ? 0 : 1;
				float end = show ? 1 : 0;
				ObjectAnimator anim = ObjectAnimator.ofFloat(hint, "alpha", start, end);
				anim.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						hint.setVisibility(show ? View.VISIBLE : View.GONE);
					}
				});
				anim.start();
			}
		}
	}

	/**
	 * Set the current view for the swiper.
	 */
	public View setCurrentView(int index, boolean animated) {
		pager.setCurrentItem(index, animated);
		return getViewAtIndex(index);
	}

	private View getViewAtIndex(int index) {
		// Index must be within pages.length; a null slot is filled by the delegate, which must be
		// set.
		if (pages[index] == null) {
			pages[index] = delegate.get().swipeViewForIndex(index);
		}
		return pages[index];
	}

	private PagerAdapter createAdapter() {
		return new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = getViewAtIndex(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				View view = (View) object;
				// Removed views stay cached in pages and are reused when the page returns.
				container.removeView(view);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page object is the view itself, as returned by instantiateItem.
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// After setPages or setDelegate every attached page is rebuilt from the new pages.
				return POSITION_NONE;
			}
		};
	}

}
