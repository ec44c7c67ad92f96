package gov.pelraro.headsup.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.angled.AngledView;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.GCUI;

import java.util.List;

/**
 * Wrapper for our # of views that contains the following:
 * - A wave view
 * - A main action button with a transparent rectangle
 * - An adjustable menu for the transparent rectangle
 * - A default Heads Up logo at top
 */
public class MainView extends GCView {

	private static final int ACTION_TEXT_OFFSET = 32; // setting for default
	private static final int ACTION_OFFSET_DP = 5; // offset for action
	private static final int ACTION_EXPAND_TOP = 130; // move down from top
	private static final int ACTION_EXPAND_HEIGHT = 250; // expanded height
	private static final int ACTION_SCROLL_MAX = 70; // max scroll distance

	public enum Event {
		ACTION,		// action button selected
		MENU_ITEM,	// action menu item selected
		BACK,		// back button selected
	}

	private final RelativeLayout layout;
	private final ImageButton backButton;
	private final ImageButton actionButton;
	private final AngledView actionView;
	private final TextView actionTitle;
	private final int actionOffset;
	private final int expandedTop;
	private final int expandedHeight;
	private final int scrollOffsetMax;
	private final FrameLayout fullLayout;
	private final AngledView contentView;
	private final FrameLayout topFrame;
	private final int angleHeight;
	private final Button coverTop;
	private final Button coverBottom;
	private final View mainLogo;
	
	private MenuListView menu;
	private int textOffsetDp; // offset of text from action, in DP units
	private int scrollOffset;
	private boolean expanded;
	private boolean hasMenu;
	private int topHeight;	// top section view height
	
	/**
	 * Initialize the main action view with the context.
	 */
	public MainView(final Context context) {
		super(context, R.layout.main_view);
		final Resources res = getResources();
		layout = (RelativeLayout) getChildAt(0);
		backButton = (ImageButton) addButtonListener(R.id.nav_close, 
																		MainView.Event.BACK);
		actionButton = (ImageButton) addButtonListener(R.id.main_action_btn,
																	MainView.Event.ACTION);
		actionView = (AngledView) findViewById(R.id.main_angled_menu);
		actionTitle = (TextView) findViewById(R.id.main_action_title);
		actionOffset = GCUI.dpToPixels(res, ACTION_OFFSET_DP);// offset to text in px
		expandedTop = GCUI.dpToPixels(res, ACTION_EXPAND_TOP); // expanded top offset in px
		expandedHeight = GCUI.dpToPixels(res, ACTION_EXPAND_HEIGHT); // expanded height in px
		scrollOffsetMax = GCUI.dpToPixels(res, ACTION_SCROLL_MAX); // scroll max in px
		textOffsetDp = ACTION_TEXT_OFFSET; // set up for default text offset
		fullLayout = (FrameLayout) findViewById(R.id.main_full_frame);
		contentView = (AngledView) findViewById(R.id.main_angled_content);
		topFrame = (FrameLayout) findViewById(R.id.main_top); // top view frame
		angleHeight = contentView.getAngleHeightPixels(); // save this for reference
		coverTop = (Button) findViewById(R.id.main_coverbtn_top);
		coverBottom = (Button) findViewById(R.id.main_coverbtn_bot);
		mainLogo = findViewById(R.id.main_logo);

		// define the button coverage of the top extending below angle
		final RelativeLayout.LayoutParams paramsTop =
				(RelativeLayout.LayoutParams) coverTop.getLayoutParams();
		// The cover extends past the expanded menu top by the angle height so touches on the
		// slanted edge still close the menu.
		paramsTop.height = expandedTop + angleHeight;

		// set the top margins for the two views
		setTopMargins();
		
		// add behavior for both cover buttons
		coverTop.setOnTouchListener(createCloseListener());
		coverBottom.setOnTouchListener(createCloseListener());

		// define view styles (move to XML)
		contentView.setBgColor(res.getColor(android.R.color.white));
		actionView.setBgColor(res.getColor(R.color.bg_blue));
		// Passed in dp units, not the pixel value expandedHeight.
		actionView.setContentHeight(ACTION_EXPAND_HEIGHT);
		contentView.setContentOffset(25);
		actionView.setContentOffset(25);
		
		// add button props
		actionButton.setImageDrawable(GCUI.getSelectorForResource(res, R.drawable.ui_btn_menu));
		backButton.setImageDrawable(GCUI.getSelectorForResource(res, R.drawable.ui_btn_close_blue));
	}
	
	/**
	 * Create a listener to collpase the menu when it's touched.
	 */
	private View.OnTouchListener createCloseListener() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes every touch on the covers, including the first down, and closes with
				// animation.
				setMenuExpanded(false, true);
				return true;
			}
		};
	}
	
	public int getScrollOffset() {
		return scrollOffset;
	}
	
	/**
	 * Show/hide the back button.
	 */
	public void showBackButton(boolean show) {
		backButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Show/hide the action button.
	 */
	public void showActionButton(boolean show) {
		// hasMenu drives the content view's extra offset in getTopMargin, so the margin is
		// reapplied here.
		hasMenu = show;
		actionButton.setVisibility(show ? View.VISIBLE : View.GONE);
		setTopMargin(contentView);
	}
	
	/**
	 * Show/hide the main logo.
	 */
	public void showMainLogo(boolean show) {
		mainLogo.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Set the menu items.
	 */
	public void setMenuItems(List<MenuItem> items) {
		if (menu == null) {
			createMenu();
		}
		menu.setItems(items);
		// Giving the menu items always shows the action button.
		showActionButton(true);
	}
	
	/**
	 * Set the selected menu item.
	 */
	public void setSelectedMenuItem(Enum<?> type) {
		if (menu != null) {
			menu.setSelectedItem(type);
		}
	}
	
	/**
	 * Set the selected menu item.
	 */
	public void setSelectedMenuItem(int index) {
		if (menu != null) {
			menu.setSelectedItem(index);
		}
	}
	
	/**
	 * Return the full layout parent for this view. It can be used to add
	 * other views on top and below.
	 */
	public FrameLayout getFullLayout() {
		return fullLayout;
	}
	
	/**
	 * Put the passed view on top. The view is placed inside of the correct
	 * "wave-like" area, which is the top frame layout.
	 */
	public void setTopView(View view, int heightDp) {
		final RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) topFrame.getLayoutParams();
		params.height = GCUI.dpToPixels(getResources(), heightDp);
		topFrame.removeAllViews();
		topFrame.addView(view);
		// Stored in pixels; addScrollOffset uses it as the scroll range.
		topHeight = params.height;
	}
	
	/**
	 * Add the passed view to the main content (scroller) view.
	 */
	public void setContentView(View view) {
		contentView.setContentView(view);
	}

	public void setTextOffset(int offset) {
		textOffsetDp = offset;
		// 25 is the same base offset as in the constructor, added to the text offset.
		contentView.setContentOffset(textOffsetDp+25);
	}
	
	public void setActionTitle(String title) {
		actionTitle.setText(title);
		contentView.setContentOffset(textOffsetDp+25);
	}
	
	public void setActionTitleForIndex(int index) {
		setSelectedMenuItem(index);
		if (menu != null) {
			setActionTitle(menu.getSelectedTitle());
		}
	}
	
	/**
	 * Toggles the menu open or closed.
	 */
	public void toggleMenu() {
		setMenuExpanded(!expanded, true);
	}
	
	/**
	 * Expand or collapse the menu view. Animate change when requested. Also
	 * perform any other view-related changes:
	 * 	Moving the action button
	 * 	Showing and hiding parts of the views.
	 */
	public void setMenuExpanded(boolean expanded, boolean animated) {
		this.expanded = expanded;
		// Cover buttons come back only after an expand animation finishes, so they can't catch
		// touches mid-move.
		showCoverButtons(false);	// always hide when changed
		applyViewChanges(animated);
	}
	
	public void setScrollOffset(int offset, boolean animated) {
		scrollOffset = offset;
		applyViewChanges(animated);
	}
	
	/**
	 * Scroll the view by adding the passed amount of pixels. If the
	 * new offset is the same as the old one, no change is made an
	 * false is returned.
	 */
	public boolean addScrollOffset(int offset) {
		boolean changed = false;
		// Upper scroll bound is the top section height less the max distance; with topHeight 0, as
		// before setTopView, this is negative and the min clamps the offset below zero.
		final int scrollMax = this.topHeight - this.scrollOffsetMax;
		// confine to scrolling minimum and max
		int newOffset = Math.min(Math.max(0, scrollOffset + offset), scrollMax);
		if (newOffset != scrollOffset) {
			scrollOffset = newOffset;
			// Margins are recomputed from scrollOffset without animation, unlike setScrollOffset.
			setTopMargins();
			layout.requestLayout();
			changed = true;
		}
		return changed;
	}
	
	private void applyViewChanges(boolean animated) {
		final long duration = animated ? 250 : 0; // 250ms animation
		// Targets are computed from the already updated expanded and scrollOffset fields; the
		// animators run from the current margins to them.
		final int topMenu = getTopMargin(actionView);
		final int topContent = getTopMargin(contentView);
		final RelativeLayout.LayoutParams paramsMenu =
				(RelativeLayout.LayoutParams) actionView.getLayoutParams();
		final RelativeLayout.LayoutParams paramsContent =
				(RelativeLayout.LayoutParams) contentView.getLayoutParams();
		final ValueAnimator animMenu = ValueAnimator.ofInt(paramsMenu.topMargin, topMenu);
		animMenu.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				paramsMenu.topMargin = (Integer) animation.getAnimatedValue();
				// One relayout per frame is enough since both animators update together.
				layout.requestLayout();
			}
		});
		final ValueAnimator animContent = ValueAnimator.ofInt(paramsContent.topMargin, topContent);
		animContent.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				paramsContent.topMargin = (Integer) animation.getAnimatedValue();
			}
		});
		// if the menu is expanding, show the content view now, otw we need to
		// wait until the end of animation
		if (expanded) {
			actionView.showContentView(true);
		}
		final AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.playTogether(animMenu, animContent);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Reads the field at end time, so a toggle during the animation decides what
				// happens here.
				if (expanded) {
					showCoverButtons(true);
					layout.requestLayout();
				} else {
					actionView.showContentView(false);
				}
			}
		});
		set.start();
	}
	
	private void showCoverButtons(boolean show) {
		coverTop.setVisibility(show ? View.VISIBLE : View.GONE);
		coverBottom.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	private void setTopMargins() {
		setTopMargin(contentView);
		setTopMargin(actionView);
	}

	private void setTopMargin(View view) {
		int margin = getTopMargin(view); 
		final RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) view.getLayoutParams();
		params.topMargin = margin;
		view.setLayoutParams(params);
		invalidate();
	}
	
	private int getTopMargin(View view) {
		int margin;
		if (expanded) {
			// Expanded: pull both views up so they start expandedTop below the top frame's top,
			// hiding the rest of the top frame.
			margin = -(topFrame.getHeight() - expandedTop);
		} else {
			// Collapsed: overlap by the angle height so the slanted edge sits over the view above.
			margin = -(angleHeight);
		}
		// scroll offset affects everything
		margin -= scrollOffset;
		// also add arrow offset and maybe expanded height
		if (view == contentView && hasMenu) {
			margin += actionOffset;
			margin += expanded ? expandedHeight : 0;
		}
		return margin;
	}
	
	private void createMenu() {
		menu = new MenuListView(getContext());
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks are ignored while collapsed or mid-collapse.
				if (expanded) {
					menu.setSelectedItem(position);
					// inform listeners
					fireListeners(Event.MENU_ITEM, menu.getSelectedItem());
				}
			}
		});
		actionView.setContentView(menu);
	}

}
