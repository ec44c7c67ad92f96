/*
 * Robolectric tests of the article screen's shared frame, opened at the Danger Signs article by
 * walking from MainActivity through the list. The menu is found once, in the setup, by a
 * depth-first search under main_angled_menu and kept in a field. Each test toggles the menu with
 * main_action_btn and idles 500 ms so posted work and animations finish. Open state is read from
 * the two cover buttons, VISIBLE while the menu is open and GONE otherwise, together with whether
 * the menu itself is shown.
 */
package gov.pelraro.headsup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.pelraro.headsup.MainActivity;
import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.ArticleActivity;
import gov.pelraro.headsup.article.ArticlesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The shared frame's menu on the article screen, reached from the start: the menu button toggles
 * it, choosing an item goes there and closes it, a touch outside closes it, the close button leaves;
 * the angled menu and content views lay out their parts inside themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

	private Activity article;
	private MenuListView menu;

	@Before
	public void openDangerArticle() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.landing_btn_articles).findViewById(R.id.landing_btn).performClick();
		Activity list = Robolectric.buildActivity(ArticlesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		list.findViewById(R.id.article_danger).findViewById(R.id.landing_btn).performClick();
		article = Robolectric.buildActivity(ArticleActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		idle();
		// findMenu returns null when nothing under the view is a MenuListView, and the tests would
		// then fail on first use.
		menu = findMenu(article.findViewById(R.id.main_angled_menu));
	}

	@Test
	public void menuButtonOpensAndClosesTheMenu() {
		assertMenuOpen(false);
		article.findViewById(R.id.main_action_btn).performClick();
		idle();
		assertMenuOpen(true);
		// Eight rows. Row 3 is the current article, Danger Signs, and its dot is visible.
		assertEquals(8, menu.getCount());
		assertEquals("What is a concussion?", cellText(0));
		assertEquals("Danger Signs", cellText(3));
		assertEquals(View.VISIBLE, menu.getChildAt(3).findViewById(R.id.action_cell_circle).getVisibility());
		article.findViewById(R.id.main_action_btn).performClick();
		idle();
		assertMenuOpen(false);
		assertFalse(menu.isShown());
	}

	@Test
	public void choosingAnItemGoesThereAndClosesTheMenu() {
		// clicks reaching the menu while it is closed are ignored
		menu.performItemClick(menu.getChildAt(4), 4, 4);
		idle();
		// The title is unchanged, which shows the click was ignored.
		assertEquals("Danger Signs", title());
		article.findViewById(R.id.main_action_btn).performClick();
		idle();
		// Once the menu is open, the same row 4 takes the screen to Concussion Recovery.
		menu.performItemClick(menu.getChildAt(4), 4, 4);
		idle();
		assertEquals("Concussion Recovery", title());
		assertMenuOpen(false);
		assertFalse(menu.isShown());
	}

	@Test
	public void touchAboveOrBelowTheOpenMenuClosesIt() {
		final View screen = article.getWindow().getDecorView();
		// One touch is near the top and one 20 px above the bottom of the window, so the menu is
		// reopened before each.
		for (int y : new int[] {60, screen.getHeight() - 20}) {
			article.findViewById(R.id.main_action_btn).performClick();
			idle();
			assertMenuOpen(true);
			// A single ACTION_DOWN, with no UP, must be enough to close the menu.
			screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, y, 0));
			idle();
			assertMenuOpen(false);
			assertFalse(menu.isShown());
		}
	}

	@Test
	public void angledViewsLayTheirPartsInsideThemAtTheirMeasuredSize() {
		for (int id : new int[] {R.id.main_angled_content, R.id.main_angled_menu}) {
			ViewGroup angled = (ViewGroup) article.findViewById(id);
			// Each angled view must start below the top of its parent.
			assertTrue(angled.getTop() > 0);
			for (int i = 0; i < angled.getChildCount(); i++) {
				View part = angled.getChildAt(i);
				// Every part must be flush with the right edge, end within the view's height and
				// keep its measured height after layout.
				assertEquals(angled.getWidth(), part.getRight());
				assertTrue(part.getBottom() <= angled.getHeight());
				assertEquals(part.getMeasuredHeight(), part.getHeight());
			}
		}
	}

	@Test
	public void closeButtonLeavesTheScreen() {
		article.findViewById(R.id.nav_close).performClick();
		// The activity is marked finishing as soon as the click returns.
		assertTrue(article.isFinishing());
	}

	private void assertMenuOpen(boolean open) {
		final int visibility = open ? View.VISIBLE : View.GONE;
		assertEquals(visibility, article.findViewById(R.id.main_coverbtn_top).getVisibility());
		assertEquals(visibility, article.findViewById(R.id.main_coverbtn_bot).getVisibility());
		// Only the open case checks the menu here; callers check the closed case with isShown
		// themselves.
		if (open) {
			assertTrue(menu.isShown());
		}
	}

	private String cellText(int position) {
		return ((TextView) menu.getChildAt(position).findViewById(R.id.action_cell_text))
				.getText().toString();
	}

	private String title() {
		return ((TextView) article.findViewById(R.id.main_action_title)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static MenuListView findMenu(View view) {
		if (view instanceof MenuListView) {
			return (MenuListView) view;
		}
		// The loop condition ends at once for a view that is not a ViewGroup, so leaves go
		// straight to null.
		for (int i = 0; (view instanceof ViewGroup) && (i < ((ViewGroup) view).getChildCount()); i++) {
			final MenuListView menu = findMenu(((ViewGroup) view).getChildAt(i));
			if (menu != null) {
				return menu;
			}
		}
		return null;
	}

}
