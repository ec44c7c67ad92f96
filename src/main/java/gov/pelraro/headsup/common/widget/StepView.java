/*
 * Shows numbered steps as pages of a ViewPager, sized to the tallest step. addStep inflates a
 * page, tags it with its title and text views, appends it to steps and notifies the adapter, whose
 * count and pages come straight from that list. onMeasure reads those tags back to find the
 * tallest page and grow the view's height. dispatchTouchEvent decides whether a drag belongs to
 * the pager or to a scrolling parent.
 */
package gov.pelraro.headsup.common.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.GCView;

import java.util.ArrayList;
import java.util.List;

public class StepView extends GCView {
	
	
	//////////////////////////////// private types ////////////////////////////////
	
	private class ViewTag {
		/**
		 * Stored as each page's tag, so onMeasure can reach the title and text views without
		 * searching for them.
		 */
		public TextView titleView;
		public TextView textView;
	}
	
	
	//////////////////////////////// members ////////////////////////////////
	
	private List<View> steps;
	private PagerAdapter adapter;
	/**
	 * Scaled touch slop in pixels; a vertical move must pass it before the drag is handed back to
	 * the parent.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;
	

	//////////////////////////////// constructors ////////////////////////////////

	public StepView(Context context) {
		super(context, R.layout.step_view);
		this.steps = new ArrayList<View>();
		this.adapter = createAdapter();
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
		ViewPager pager = (ViewPager) findViewById(R.id.step_pager);
		// Keeps up to three pages on each side of the current one attached instead of destroyed.
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Every page selection, scroll step and scroll-state change redraws this view.
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				invalidate();
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				invalidate();
			}
		});
		pager.setAdapter(this.adapter);
	}


	//////////////////////////////// public instance methods ////////////////////////////////
	
	public void addStep(Spanned html) {
		// The Spanned overload keeps its styling; the String overload below sets plain text.
		addStep().setText(html);
	}
	
	public void addStep(String text) {
		addStep().setText(text);
	}


	/**
	 * A drag that starts on the steps keeps the article's pager out, so a sideways drag pages the
	 * steps; one that turns out mostly up or down is handed back, so the article still scrolls.
	 * It decides once the steps have had the event, so it has the last word over their requests.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs(event.getY() - downY);
			// Example with a slop of 16: a DOWN at (100,100) and a move to (110,130) give dy 30,
			// which is over 16 and over dx 10, so the parent may intercept again. A move to
			// (140,110) keeps the parent blocked.
			if (dy > touchSlop && dy > Math.abs(event.getX() - downX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			break;
		}
		return handled;
	}


	//////////////////////////////// private instance methods ////////////////////////////////
	
	private TextView addStep() {
		View view = getLayoutInflater().inflate(R.layout.step_content, null);
		ViewTag tag = new ViewTag();
		tag.titleView = (TextView) view.findViewById(R.id.step_title);
		tag.textView = (TextView) view.findViewById(R.id.step_text);
		view.setTag(tag);
		this.steps.add(view);
		// The number comes from the list size after the add, so the first step reads "Step 1".
		tag.titleView.setText("Step " + (this.steps.size()));
		this.adapter.notifyDataSetChanged();
		return tag.textView;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int height = 0;
		// Each page's text and title heights are summed. For example, titles of 40 with texts of
		// 200 and 300 give 240 and 340, so height becomes 340.
		for (View v : steps) {
			int stepHeight = 0;
			ViewTag tag = (ViewTag) v.getTag();
			stepHeight += viewHeight(tag.textView);
			stepHeight += viewHeight(tag.titleView);
			height = Math.max(height, stepHeight);
		}
		// This cast requires this view's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		// The height only ever grows; a smaller tallest step never shrinks the view. A taller step
		// measures the view again at once at its new height.
		if (params.height < height) {
			params.height = height;
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}
	
	private int viewHeight(TextView v) {
		// This relies on the page having been measured; an unmeasured page contributes only its
		// padding.
		return v.getMeasuredHeight() + v.getPaddingBottom() + v.getPaddingTop();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	private PagerAdapter createAdapter() {
		return new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so matching is by
				// identity.
				return view == object;
			}
			
			@Override
			public int getCount() {
				return steps.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object)  {
				View view = (View) object;
				// This only detaches the view; it stays in steps and is added back when the pager
				// asks for that position again.
				container.removeView(view);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = steps.get(position);
				container.addView(view);
				return view;
			}
			
		};
	}
}
