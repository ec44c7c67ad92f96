/*
 * Turns over-scroll events from one ScrolledView into changes of the MainView's scroll offset.
 * setScrolledView picks which view reports here, and onOverScroll skips three edge cases and
 * otherwise passes a direction-debounced delta, clamped to plus or minus 50, to addScrollOffset.
 */
package gov.pelraro.headsup.common;

public class AngledScrollController implements OverScrollView.OnOverScrollListener {
	private static enum Direction { NONE, POS, NEG }
	
	private static final int MAX_SCROLL_CHANGE = 50;
	
	private Direction lastDirection;
	private ScrolledView scrolledView;
	private final MainView view;
	
	private int changeCounter;
	
	public AngledScrollController(MainView view) {
		this.view = view;
		lastDirection = Direction.NONE;
	}
	
	public void setScrolledView(ScrolledView scrolledView) {
		// The old view stops reporting to this controller and has its scroll reset before the new
		// one is attached.
		if (this.scrolledView != null) {
			this.scrolledView.setOnOverScrollListener(null);
			this.scrolledView.resetScrollView();
		}
		
		this.scrolledView = scrolledView;
		
		if (this.scrolledView != null) {
			this.scrolledView.setOnOverScrollListener(this);
		}
	}
	
	public void resetPosition() {
		if (view.getScrollOffset() > 0) {
			view.setScrollOffset(0, true);
		}
	}

	@Override
	public boolean onOverScroll(OverScrollView scrollView, int deltaX,
			int deltaY, int scrollX, int scrollY) {
		
		boolean atTop = scrollY <= 0 && deltaY <= 0;
		atTop = atTop && view.getScrollOffset() <= 0;
		
		boolean atBottom = deltaY > 0 && (scrollView.getChildCount() == 0 ||
				scrollView.getHeight() >= scrollView.getChildAt(0).getHeight());
		
		boolean bounceBottom = scrollY > 0 && deltaY < 0;
		
		// Computed before the checks below short-circuit, so the direction state advances even on
		// events that never reach addScrollOffset.
		int change = fixScrollChange(deltaY);
		
		return bounceBottom || atTop || atBottom || !view.addScrollOffset(change);
	}

	/**
	 * Example with lastDirection POS: deltaY -10 returns 0 and sets the counter to 1; a following
	 * -12 switches to NEG and returns -12. A deltaY of 0 matches no branch and returns 0.
	 */
	private int fixScrollChange(int deltaY) {
		int change = 0;
		
		if (lastDirection == Direction.NONE) {
			setDirection(deltaY);
			change = deltaY;
		} else if ((deltaY < 0 && lastDirection == Direction.NEG) ||
				(deltaY > 0 && lastDirection == Direction.POS)) {
			change = deltaY;
			changeCounter = 0;
		} else if ((deltaY > 0 && lastDirection == Direction.NEG) ||
				(deltaY < 0 && lastDirection == Direction.POS)) {
			// A direction change is only accepted on the second consecutive reversed event
			if (changeCounter++ > 0) {
				setDirection(deltaY);
				change = deltaY;
			}
		}
		
		// A deltaY of 80 is applied as 50, and -80 as -50.
		int fixed = Math.max(-MAX_SCROLL_CHANGE, change);
		return Math.min(fixed, MAX_SCROLL_CHANGE);
	}
	
	private void setDirection(int deltaY) {
		if (deltaY < 0) {
			lastDirection = Direction.NEG;
		} else if (deltaY > 0) {
			lastDirection = Direction.POS;
		}
		
		changeCounter = 0;
	}

}
