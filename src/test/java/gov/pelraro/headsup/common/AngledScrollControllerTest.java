package gov.pelraro.headsup.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import gov.pelraro.headsup.MainActivity;
import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.ArticlesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Drags on the article list, reached from the start: the header (MainView's scroll offset) moves
 * before the content scrolls, and on the way back the content scrolls back before the header.
 */
@RunWith(RobolectricTestRunner.class)
public class AngledScrollControllerTest {

	/** The article list's 220dp header less MainView's 70dp, in pixels at the test's density. */
	private static final int HEADER_MAX = 150;

	private MainView mainView;
	private View scrollView;
	private long time;
	/**
	 * The finger starts at y 300 in the scroll view. Each touch moves it from there.
	 */
	private float y = 300;

	@Before
	public void pressOnArticleList() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.landing_btn_articles).findViewById(R.id.landing_btn).performClick();
		Activity list = Robolectric.buildActivity(ArticlesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		mainView = (MainView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		scrollView = list.findViewById(R.id.common_scrollview);
		touch(MotionEvent.ACTION_DOWN, 0);
		// This move only starts the drag. The tests expect the header still at offset 0 after it.
		touch(MotionEvent.ACTION_MOVE, -30); // past the touch slop: the drag starts
	}

	@Test
	public void headerMovesBeforeContentAndBackAfterIt() {
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, -20); // finger up: scroll down
			// Each 20 px goes to the header until HEADER_MAX. The eighth move reaches the cap with
			// 10 px left over, and the content does not take that rest, so scrollY stays 0.
			assertEquals(Math.min(20 * i, HEADER_MAX), mainView.getScrollOffset());
			assertEquals(0, scrollView.getScrollY());
		}
		touch(MotionEvent.ACTION_MOVE, -20);
		touch(MotionEvent.ACTION_MOVE, -20);
		assertEquals(HEADER_MAX, mainView.getScrollOffset());
		// With the header at its cap, two more 20 px moves all go to the content, giving 40.
		assertEquals(40, scrollView.getScrollY());

		touch(MotionEvent.ACTION_MOVE, 20); // back up: the content first
		// Two moves back bring the content to 0 before the header moves at all.
		touch(MotionEvent.ACTION_MOVE, 20);
		assertEquals(HEADER_MAX, mainView.getScrollOffset());
		assertEquals(0, scrollView.getScrollY());
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, 20); // then the header
			// The header offset is floored at 0: at i = 8, 150 - 160 gives 0.
			assertEquals(Math.max(HEADER_MAX - 20 * i, 0), mainView.getScrollOffset());
			assertEquals(0, scrollView.getScrollY());
		}
	}

	@Test
	public void headerStepIsCappedAndOneStepBackIsIgnored() {
		touch(MotionEvent.ACTION_MOVE, -80);
		// One 80 px move moves the header only 50.
		assertEquals(50, mainView.getScrollOffset());
		touch(MotionEvent.ACTION_MOVE, 5);
		// The first 5 px move back changes nothing. Only the second one moves the header back, to
		// 45.
		assertEquals(50, mainView.getScrollOffset());
		touch(MotionEvent.ACTION_MOVE, 5);
		assertEquals(45, mainView.getScrollOffset());
		assertEquals(0, scrollView.getScrollY());
	}

	/**
	 * Moves the finger by dy (a second later, so no fling follows) and lets the screen lay out.
	 */
	private void touch(int action, int dy) {
		y += dy;
		// A full second between events keeps the velocity near zero, so lifting or moving starts
		// no fling.
		time += 1000;
		scrollView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 100, y, 0));
		// Idling lets the layout follow the new offset before the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

}
