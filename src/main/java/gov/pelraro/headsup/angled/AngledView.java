/*
 * Stacks three children: a triangle strip of fixed height across the top, a plain rectangle below
 * it, and a frame that holds caller-supplied content. The triangle and rectangle start white, and
 * setBgColor recolors both together so they look like one angled shape. onMeasure gives each child
 * an exact size worked out from this view's own measured size, and onLayout places the children at
 * matching offsets. The content frame's top is set by setContentOffset, and its bottom is either
 * the full height or the height passed to setContentHeight.
 */
package gov.pelraro.headsup.angled;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import gov.pelraro.headsup.gc.util.GCUI;

public class AngledView extends RelativeLayout {

	public static final int ANGLE_HEIGHT_DP = 20;
	
	private TriangleView triangle;
	private View mainView;
	private FrameLayout contentView;
	private int contentHeight;
	private int anglePixels;
	private int contentOffset;
	
	public AngledView(Context context) {
		super(context);
		initialize(context);
	}

	public AngledView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public AngledView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		contentHeight = 0;
		// Converted once here, so a later density change would not resize the angle.
		anglePixels = GCUI.dpToPixels(getResources(), ANGLE_HEIGHT_DP);
		
		triangle = new TriangleView(context);
		mainView = new View(context);
		contentView = new FrameLayout(context);
		
		triangle.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		setBgColor(getResources().getColor(android.R.color.white));
		
		addView(triangle);
		addView(mainView);
		addView(contentView);
	}
	
	public int getAngleHeightPixels() {
		return anglePixels;
	}
	
	/**
	 * Takes dp and stores pixels, then asks for a new layout pass so the frame moves at once.
	 */
	public void setContentOffset(int dp) {
		contentOffset = GCUI.dpToPixels(getResources(), dp);
		requestLayout();
	}
	
	/**
	 * Unlike setContentOffset, this asks for no layout pass, so the new height only shows after
	 * something else triggers one.
	 */
	public void setContentHeight(int dp) {
		this.contentHeight = GCUI.dpToPixels(getResources(), dp);
	}
	
	/**
	 * Any earlier content is removed first, so the frame holds at most one child, sized to fill
	 * it.
	 */
	public void setContentView(View view) {
		contentView.removeAllViews();
		contentView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setBgColor(int color) {
		triangle.setBgColor(color);
		mainView.setBackgroundColor(color);
	}
	
	public void showContentView(boolean show) {
		contentView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Example: with a height of 500 px and an offset of 40 px, an unset height gives 460 px; a
		// set height of 300 px gives 260 px, which matches the 40 to 300 span that onLayout uses.
		int contentHeight = (this.contentHeight <= 0) ? height - contentOffset : this.contentHeight - contentOffset;
		
		// The triangle is one pixel taller than the angle, so it overlaps the first row of the
		// rectangle, which starts at anglePixels.
		triangle.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(anglePixels + 1, MeasureSpec.EXACTLY));
		mainView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height - anglePixels, MeasureSpec.EXACTLY));
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Children are placed in this view's own coordinates: l, t, r and b are in the parent's.
		// With a set height, the frame ends at that height, as onMeasure sized it.
		int contentBottom = (this.contentHeight <= 0) ? b - t : this.contentHeight;
		
		triangle.layout(0, 0, r - l, anglePixels + 1);
		mainView.layout(0, anglePixels, r - l, b - t);
		contentView.layout(0, contentOffset, r - l, contentBottom);
	}
}
