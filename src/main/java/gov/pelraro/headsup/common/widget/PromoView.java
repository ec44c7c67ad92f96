/*
 * Shows a text block in one of two modes: a video mode with a tappable image and a separator, or a
 * promo mode with a named round button in a frame. The constructor binds the image to the YOUTUBE
 * event, and the promo button fires URL through fireListeners. In video mode the image's height
 * follows its aspect ratio: setVideoText applies it at once, and onMeasure applies it again on
 * each measure while the image is visible.
 */
package gov.pelraro.headsup.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.GCUI;

public class PromoView extends GCView {
	
	
	//////////////////////////////// public types ////////////////////////////////
	
	public enum Event {YOUTUBE, URL};
	
	
	//////////////////////////////// members ////////////////////////////////
	
	private View separator;
	private View outline;
	private TextView textView;
	private FrameLayout frame;
	private View logo;
	private ImageButton button;
	

	//////////////////////////////// constructors ////////////////////////////////

	public PromoView(Context context) {
		super(context, R.layout.promo_view);
		this.separator = findViewById(R.id.promo_separator);
		this.outline = findViewById(R.id.promo_rectangle);
		this.textView = (TextView) findViewById(R.id.promo_text);
		this.frame = (FrameLayout) findViewById(R.id.promo_frame);
		this.logo = findViewById(R.id.promo_logo);
		// The result of addButtonListener is cast to ImageButton, so promo_image must be an
		// ImageButton.
		this.button = (ImageButton) addButtonListener(R.id.promo_image, Event.YOUTUBE);
	}


	//////////////////////////////// public instance methods ////////////////////////////////
	
	public void setVideoText(String text, int imageId) {
		this.textView.setText(text);
		this.button.setImageDrawable(GCUI.getSelectorForResource(getResources(), imageId));
		this.outline.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		this.frame.setVisibility(GONE);
		this.button.setVisibility(VISIBLE);
		this.separator.setVisibility(VISIBLE);
		// Before the first measure the button's measured width is 0, which gives a height of 0;
		// onMeasure recomputes the height later.
		setButtonBounds();
	}
	
	public void setPromoText(String text, String nameText) {
		this.textView.setText(text);
		this.button.setVisibility(GONE);
		this.separator.setVisibility(GONE);
		this.frame.setVisibility(VISIBLE);
		// Each call adds another button to the frame; earlier buttons are not removed.
		PromoButton promoButton = new PromoButton(getContext());
		promoButton.setName(nameText);
		promoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fireListeners(Event.URL);
			}
		});
		this.frame.addView(promoButton);
	}
	
	public void hideLogo() {
		this.logo.setVisibility(GONE);
		this.outline.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// This cast requires the outline's parent to be a RelativeLayout. Its top margin and top
		// padding are cleared and its left and right padding set to 0, while the bottom padding is
		// kept.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.outline.getLayoutParams();
		params.topMargin = 0;
		this.outline.setPadding(0, 0, 0, outline.getPaddingBottom());
	}
	

	//////////////////////////////// overridden methods ////////////////////////////////
	
	/* the button height follows the image's aspect ratio at the button's measured width */
	
	private void setButtonBounds() {
		Drawable image = button.getDrawable();
		if (image != null) {
			int iw = image.getIntrinsicWidth();
			int ih = image.getIntrinsicHeight();
			double ratio = (double) ih / iw;
			// For a 400x300 image and a measured width of 800, the ratio is 0.75 and the height
			// 600. The field is written in place, and no layout request is made here.
			int newHeight = (int) (ratio * button.getMeasuredWidth());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
			params.height = newHeight;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.button.getVisibility() == VISIBLE) {
			setButtonBounds();
		}
	}

}
