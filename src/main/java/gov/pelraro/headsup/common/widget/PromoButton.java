/*
 * Draws a named round button whose outline turns gray while it is pressed.
 */
package gov.pelraro.headsup.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.GCView;

public class PromoButton extends GCView {
	
	
	//////////////////////////////// members ////////////////////////////////
	
	private final View layout;
	private TextView name;

	
	//////////////////////////////// constructors ////////////////////////////////

	public PromoButton(Context context) {
		super(context, R.layout.promo_button);
		this.layout = getChildAt(0);
		this.name = (TextView) findViewById(R.id.promo_name);
	}


	//////////////////////////////// overridden methods ////////////////////////////////
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN shows the gray outline, while UP, CANCEL and OUTSIDE restore the normal one. The
		// event is then always passed to the inherited handler, so the return value and any click
		// come from there.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			setHighlighted(true);
			break;
		}
		case MotionEvent.ACTION_CANCEL: 
		case MotionEvent.ACTION_OUTSIDE: 
		case MotionEvent.ACTION_UP: {
			setHighlighted(false);
			break;
		}
		}
		return super.onTouchEvent(event);
	}
	
	
	//////////////////////////////// public instance methods ////////////////////////////////
	
	public void setHighlighted(boolean hl) {
		// true selects the gray outlined circle and false the plain outlined one; the drawable
		// goes on the first child, not on this view.
		int drawId = hl ? R.drawable.bg_circle_outlined_gray : R.drawable.bg_circle_outlined;
		this.layout.setBackgroundDrawable(getResources().getDrawable(drawId));
	}
	
	public void setName(String nameText) {
		this.name.setText(nameText);
	}

}
