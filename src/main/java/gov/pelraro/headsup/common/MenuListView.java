package gov.pelraro.headsup.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gov.pelraro.headsup.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Special view that displays a list of menu items inside of a list view.
 * The selected item is marked with a dot.
 */
public class MenuListView extends ListView {

	private int selectedItem;
	private List<MenuItem> items;
	private ArrayAdapter<MenuItem> adapter;
	
	public MenuListView(Context context) {
		super(context);
		initialize(context);
	}
	
	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public MenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}
	
	/**
	 * Perform common initialization of the members. 
	 */
	private void initialize(Context context) {
		setDividerHeight(0);	// no dividers for this list
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<MenuItem>();
		adapter = new ArrayAdapter<MenuItem>(context, 0, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				MenuItem item = getItem(position);
				// inflate on null
				if (view == null) {
					view = inflater.inflate(R.layout.action_menu_cell, null);
					ViewTag tag = new ViewTag();
					tag.textView = (TextView) view.findViewById(R.id.action_cell_text);
					tag.dot = view.findViewById(R.id.action_cell_circle);
					view.setTag(tag);
				}
				ViewTag tag = (ViewTag) view.getTag();
				tag.textView.setText(item.getTitle());
				// INVISIBLE keeps the dot's space so titles stay aligned.
				tag.dot.setVisibility((position == selectedItem) ? View.VISIBLE : View.INVISIBLE);
				return view;
			}
		};
		setAdapter(adapter);
	}
	
	/**
	 * When changing selections from the menu, use this to display the correct menu item.
	 */
	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Set the selected item using the item's type, which is an enum that's associated with
	 * each item.
	 */
	public void setSelectedItem(Enum<?> type) {
		// Compares by identity, matching the first item only; no match leaves the selection
		// unchanged.
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = items.get(i);
			if (item.getType() == type) {
				setSelectedItem(i);
				break;
			}
		}
	}
	
	/**
	 * Set the list of items to show.
	 */
	public void setItems(List<MenuItem> items) {
		// Copies into the list the adapter holds, so the adapter never needs replacing.
		this.items.clear();
		this.items.addAll(items);
		// Each item is told its position so it matches the index selection uses.
		for (int i = 0; i < this.items.size(); i++) {
			this.items.get(i).setIndex(i);
		}
		adapter.notifyDataSetChanged();
	}
	
	public String getSelectedTitle() {
		MenuItem item = getSelectedItem();
		return (item != null) ? item.getTitle() : "";
	}
	
	@Override
	public MenuItem getSelectedItem() {
		// Out-of-range selections, including the default 0 on an empty list, give null.
		return ((selectedItem >= 0) && (selectedItem < items.size())) ?
			items.get(selectedItem) : null;
	}
	
	public String getTitleForItem(int index) {
		return ((index >= 0) && (index < items.size())) ? items.get(index).getTitle() : "";
	}

	private class ViewTag {
		public TextView textView;
		public View dot;
	}
}
