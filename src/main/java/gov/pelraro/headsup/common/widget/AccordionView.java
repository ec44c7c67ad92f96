/*
 * Builds an expandable list in which each added item is a tappable header row over a content
 * frame, and at most one item is open at a time. addItem inflates a row, wraps it in an
 * AccordionItem that holds its views and open state, and appends it to both the inner LinearLayout
 * and the items list, so the two stay in the same order. A click on a row's background goes to
 * itemSelected, which opens or closes rows through setExpanded. The touch listener only changes a
 * row's colours while a finger is down.
 */
package gov.pelraro.headsup.common.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.GCView;

import java.util.ArrayList;
import java.util.List;

public class AccordionView extends GCView {
	
	
	//////////////////////////////// members ////////////////////////////////
	
	private final LinearLayout layout;
	/**
	 * Holds the rows in the order they were added; itemSelected walks this list to close every row
	 * but the chosen one.
	 */
	private final List<AccordionItem> items;
	/**
	 * Title size in dp, kept so that rows added later get the same size; it starts at 20.
	 */
	private int textSize;
	

	//////////////////////////////// constructors ////////////////////////////////

	public AccordionView(Context context) {
		super(context, R.layout.bullet_list);
		this.layout = (LinearLayout) getChildAt(0);
		this.items = new ArrayList<AccordionItem>();
		this.textSize = 20;
	}


	//////////////////////////////// public instance methods ////////////////////////////////
	
	public void setTextSize(int sizeDp) {
		// For example, setTextSize(16) resizes every existing title to 16dp, and any later addItem
		// uses 16 as well.
		this.textSize = sizeDp;
		for (AccordionItem item : items) {
			item.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
		}
	}
	
	public void addItem(String title, View content) {
		View view = getLayoutInflater().inflate(R.layout.accordion_view, null);
		// items.size() is read before the add below, so the first item gets index 0.
		AccordionItem item = new AccordionItem(view, items.size());
		item.content.addView(content);
		item.title.setText(title);
		item.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
		// New rows start closed, with a "+" icon and hidden content.
		item.setExpanded(false);
		layout.addView(view);
		items.add(item);
	}

	private void itemSelected(AccordionItem selectedItem) {
		// Tapping an open row closes it and leaves the others as they are, which are already
		// closed; tapping a closed row opens it and closes every other row.
		boolean expanded = selectedItem.expanded;
		if (expanded) {
			selectedItem.setExpanded(false);
		}
		else {
			for (AccordionItem item : items) {
				if (item == selectedItem) {
					item.setExpanded(true);
				}
				else {
					item.setExpanded(false);
				}
			}
		}
	}
	

	//////////////////////////////// private classes ////////////////////////////////
	
	private class AccordionItem {
		
		public final View view;
		public final TextView icon;
		public final TextView title;
		public final View bg;
		public final FrameLayout content;
		public final int index;
		public boolean expanded;
		
		public AccordionItem(View itemView, int index) {
			this.view = itemView;
			this.index = index;
			this.bg = itemView.findViewById(R.id.accordion_bg);
			this.icon = (TextView) itemView.findViewById(R.id.accordion_icon);
			this.title = (TextView) itemView.findViewById(R.id.accordion_title);
			this.content = (FrameLayout) itemView.findViewById(R.id.accordion_content);
			
			bg.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						setHighlighted(true);
						break;
					}
					case MotionEvent.ACTION_CANCEL: 
					case MotionEvent.ACTION_OUTSIDE: {
						setHighlighted(false);
						break;
					}
					case MotionEvent.ACTION_UP: {
						// UP on the row keeps the highlight on; the click that follows calls
						// setExpanded, which resets it. Off the row no click follows, so it is cleared.
						setHighlighted(event.getX() >= 0 && event.getX() < v.getWidth()
								&& event.getY() >= 0 && event.getY() < v.getHeight());
						break;
					}
					}
					
					// Returning false leaves the event unconsumed, so the view's own handling
					// still runs and the click listener below still fires.
					return false;
				}
			});
			
			bg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					itemSelected(AccordionItem.this);
				}
			});
		}
		
		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
			this.icon.setText(expanded ? "-" : "+");
			this.content.setVisibility(expanded ? View.VISIBLE : View.GONE);
			// This runs after expanded is updated, so the colours follow the new state; it also
			// clears any highlight left from the UP event.
			setHighlighted(false);
		}
		
		
		private void setHighlighted(boolean highlighted) {
			// An open row always draws as highlighted, with white text on the blue outline; only a
			// closed, untouched row falls back to purple text on the plain outline.
			int color = getResources().getColor(highlighted || expanded ? android.R.color.white : R.color.text_purple);
			bg.setBackgroundDrawable(getResources().getDrawable(highlighted || expanded ? R.drawable.bg_outlined_blue : R.drawable.bg_outlined));
			
			icon.setTextColor(color);
			title.setTextColor(color);
		}
		
	}

}
