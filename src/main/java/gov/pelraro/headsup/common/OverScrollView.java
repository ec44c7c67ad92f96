package gov.pelraro.headsup.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll view that asks its listener before each scroll step; a listener answering false
 * has used the step itself, so the content does not scroll for it.
 */
public class OverScrollView extends ScrollView {

	public interface OnOverScrollListener {
		/**
		 * Return true to let the content scroll by this step, false when the step was used.
		 */
		boolean onOverScroll(OverScrollView scrollView, int deltaX, int deltaY, int scrollX,
				int scrollY);
	}

	private OnOverScrollListener listener;

	public OverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnOverScrollListener(OnOverScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		// Without a listener, every step scrolls as usual. A false answer returns before super, so
		// this step gives neither scrolling nor overscroll.
		if ((listener != null) && !listener.onOverScroll(this, deltaX, deltaY, scrollX, scrollY)) {
			return false;
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

}
