/*
 * FrameLayout that inflates a given layout resource into itself and routes events by enum type
 * through one TypeListener. Callers register listeners for a type. fireListeners, called directly
 * or from a button wired by addButtonListener, invokes the listeners registered for that type.
 */
package gov.pelraro.headsup.gc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gov.pelraro.headsup.gc.util.IItemListener;
import gov.pelraro.headsup.gc.util.IListener;
import gov.pelraro.headsup.gc.util.ITypeListener;
import gov.pelraro.headsup.gc.util.TypeListener;

public class GCView extends FrameLayout implements ITypeListener
{  
	private final TypeListener typeListener = new TypeListener();
	private Context context;
	
	public GCView(Context context, int layoutResourceId) {
		super(context);
		// This must be assigned before inflating, because getLayoutInflater reads this field.
		this.context = context;
		getLayoutInflater().inflate(layoutResourceId, this);
	}
	
	protected void setListenersDisabled(boolean listenersDisabled) {
		typeListener.setListenersDisabled(listenersDisabled);
	}
	
	public void addListener(Enum<?> type, IListener etgListener) {
		typeListener.addListener(type, etgListener);
	}
	
	public void fireListeners(Enum<?> type) {
		typeListener.fireListeners(type);
	}
	
	public <T> void addListener(Enum<?> type, IItemListener<T> l) {
		typeListener.addListener(type, l);
	}
	
	public <T> void fireListeners(Enum<?> type, final T item) {
		typeListener.fireListeners(type, item);
	}
	
	protected View addButtonListener(int buttonResourceId, final Enum<?> type) {
		// The id must belong to the inflated layout; otherwise findViewById returns null and the
		// next line throws a NullPointerException.
		View button = findViewById(buttonResourceId);
		button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				fireListeners(type);
			}
		});
		
		return button;
	}
	
	protected LayoutInflater getLayoutInflater() {
		return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
