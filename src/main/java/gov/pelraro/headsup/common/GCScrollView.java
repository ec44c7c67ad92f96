/*
 * Horizontal scroll view that tells a listener when scrolling has come to rest. Each scroll change
 * schedules a check 50 ms later unless one is already pending; the check compares the current
 * scrollX with the one it last saw and, if unchanged while no finger is down, posts
 * onScrollStopped to the main thread, otherwise it records the position and schedules another
 * check.
 */
package gov.pelraro.headsup.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class GCScrollView extends HorizontalScrollView {
	
	private static final long DELAY_MS = 50;
	
	private OnScrollStoppedListener listener;
	
	private Handler handler;
	private Runnable checkTask;
	
	/**
	 * -1 is only a starting value; a first check at any non-negative position records it and
	 * checks again instead of firing.
	 */
	private int lastX = -1;
	private boolean dragging;

	public GCScrollView(Context context) {
		super(context);
		initialize();
	}

	public GCScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public GCScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	private void initialize() {
		handler = new Handler(Looper.getMainLooper());
	}

	public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
		this.listener = listener;
	}
	
	public boolean isDragging() {
		return dragging;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touch state is tracked here and the event is still passed to the base class, so
			// scrolling behaves as usual.
			dragging = true;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;
		default:
			break;
		}
		
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		startRunnable();
	}
	
	private synchronized void startRunnable() {
		// Only one check is pending at a time, so scroll changes while it waits schedule nothing
		// more.
		if (checkTask == null) {
			checkTask = createTask();
			GCScrollView.this.postDelayed(checkTask, DELAY_MS);
		}
	}
	
	private synchronized void clearTask() {
		checkTask = null;
	}
	
	private void fireListener() {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onScrollStopped(GCScrollView.this);
				}
			});
		}
	}

	// Polls the scroll position until it stays unchanged while not dragging
	private Runnable createTask() {
		return new Runnable() {
			public void run() {
				int newX = GCScrollView.this.getScrollX();
				if (lastX == newX && !dragging) {
					clearTask();
					fireListener();
				} else {
					lastX = newX;
					clearTask();
					startRunnable();
				}
			}
		};
	}

	public interface OnScrollStoppedListener {
		void onScrollStopped(HorizontalScrollView scrollView);
	}
}
