/*
 * Robolectric tests that walk from the landing screen through the article list into the article
 * screen, then check what its swipe pager, title bar, top image, menu, accordion, step pager and
 * links show after each action. Each test opens the list with openList and then an article with
 * openArticle; each step takes the intent the previous screen recorded as started and builds the
 * next activity from it. The checks read the laid-out view tree, and shownPage and assertShows
 * decide which page, title and top image are on screen. Article.ordinal() serves as the page
 * index, the menu row and the index into the list's buttons.
 */
package gov.pelraro.headsup.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gov.pelraro.headsup.MainActivity;
import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.MainView;
import gov.pelraro.headsup.common.MenuListView;
import gov.pelraro.headsup.common.widget.StepView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The article screens, reached from the start: landing, Brain Injury Basics, an article.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

	@Test
	public void listOpensTheChosenArticleWhosePagesSwipeAndMenuReach() {
		// One list screen serves two openings, because each click queues one intent and
		// getNextStartedActivity takes it off. Opening two articles checks that the intent carries
		// the chosen article rather than a fixed one.
		Activity list = openList();
		Activity school = openArticle(list, Article.SCHOOL);
		assertEquals(Article.SCHOOL, shownPage(school).getType());
		assertShows(school, Article.SCHOOL);

		Activity activity = openArticle(list, Article.PLAY);
		assertEquals(Article.PLAY, shownPage(activity).getType());
		assertShows(activity, Article.PLAY);
		for (Article article : Article.values()) {
			// Passing false jumps without a smooth scroll, and idle() then lets the work the page
			// change posts run before the checks.
			pager(activity).setCurrentItem(article.ordinal(), false);
			idle();
			assertEquals(article, shownPage(activity).getType());
			assertShows(activity, article);
		}
		for (Article article : Article.values()) {
			// This loop starts from the page the first loop left, so it also covers a menu choice
			// that jumps backwards.
			chooseFromMenu(activity, article);
			assertEquals(article, shownPage(activity).getType());
			assertShows(activity, article);
		}
	}

	@Test
	public void titleImageAndMenuMarkFollowThePageOnceForEachReport() {
		Activity activity = openArticle(openList(), Article.CONCUSSION);
		// a real drag to the left moves to the next page
		ViewPager pager = pager(activity);
		// The finger moves left by 5/8 of the pager width. For example, at width 480 it goes from
		// x=360 to x=60, and the next page by ordinal, SIGNS, should settle in.
		drag(pager, pager.getWidth() * 3 / 4, pager.getHeight() / 2, pager.getWidth() / 8, pager.getHeight() / 2);
		assertShows(activity, Article.SIGNS);
		assertEquals(Article.SIGNS.ordinal(), markedMenuItem(activity));

		// a menu choice is reported by the pager and by the menu: the image fades in only once
		chooseFromMenu(activity, Article.DANGER);
		assertShows(activity, Article.DANGER);
		// markedMenuItem also fails if more than one row carries the dot.
		assertEquals(Article.DANGER.ordinal(), markedMenuItem(activity));

		// choosing the page already shown leaves it where it was scrolled to
		View scroller = shownPage(activity).findViewById(R.id.common_scrollview);
		// The scroll happens inside the shown page's own scroller; choosing the same page again
		// must not reset it to 0.
		scroller.scrollTo(0, 100);
		assertEquals(100, scroller.getScrollY());
		chooseFromMenu(activity, Article.DANGER);
		assertEquals(100, scroller.getScrollY());
		assertShows(activity, Article.DANGER);
		assertEquals(Article.DANGER.ordinal(), markedMenuItem(activity));

		// a second page change while the first image still fades in leaves the later image shown
		pager.setCurrentItem(Article.RECOVERY.ordinal(), false);
		// No idle separates the two jumps, so the fade started for RECOVERY is still running when
		// SEVERE is set. assertShows then accepts only SEVERE's image as the single fully opaque
		// layer.
		pager.setCurrentItem(Article.SEVERE.ordinal(), false);
		idle();
		assertShows(activity, Article.SEVERE);
	}

	@Test
	public void accordionKeepsAtMostOneRowOpen() {
		Activity activity = openArticle(openList(), Article.RECOVERY);
		// findAll returns the rows in depth-first layout order, so index 0 is the top row. The
		// RECOVERY page has three of them, and -1 means no row is open.
		List<View> rows = findAll(shownPage(activity), R.id.accordion_bg);
		assertEquals(3, rows.size());
		assertOpen(rows, -1);

		rows.get(0).performClick();
		assertOpen(rows, 0);
		// Opening row 2 while row 0 is open must close row 0. Clicking row 2 again then closes it,
		// leaving none open.
		rows.get(2).performClick();
		assertOpen(rows, 2);
		rows.get(2).performClick();
		assertOpen(rows, -1);
	}

	@Test
	public void stepsPageByARealDragOnThemWhileTheArticleStaysAndStillScrolls() {
		Activity activity = openArticle(openList(), Article.PLAY);
		// A second ViewPager nested inside the PLAY page, holding five steps.
		ViewPager steps = (ViewPager) shownPage(activity).findViewById(R.id.step_pager);
		assertEquals(5, steps.getAdapter().getCount());
		// bring the steps into sight, then drag on them from the screen, as a finger would
		View scroller = shownPage(activity).findViewById(R.id.common_scrollview);
		int[] box = new int[2];
		int[] top = new int[2];
		steps.getLocationInWindow(box);
		scroller.getLocationInWindow(top);
		// The scroller is moved by the gap between its own top and the steps' top in window
		// coordinates. For example, steps at y=900 and a scroller top at 200 give scrollTo(0,
		// 700).
		scroller.scrollTo(0, box[1] - top[1]);
		idle();
		// The position is read again because the scroll has moved the steps on screen.
		steps.getLocationInWindow(box);
		// The touches go to the decor view, so they pass through the outer article pager and
		// scroller as a finger's would.
		View screen = activity.getWindow().getDecorView();
		int x = box[0] + steps.getWidth() / 2;
		int y = box[1] + steps.getHeight() / 2;
		// Each drag spans 3/4 of the step pager's width, centred on it. For example, at width 400
		// the finger goes from x+150 to x-150.
		int reach = steps.getWidth() * 3 / 8;
		// The fifth drag starts on Step 5 and has no step after it, so the pager stays on Step 5.
		// The drag right after the loop then lands on Step 4.
		for (int i = 1; i <= 5; i++) {
			assertEquals("Step " + i, stepShown(steps));
			// The outer article must stay on PLAY while the drags page the steps.
			assertShows(activity, Article.PLAY);
			drag(screen, x + reach, y, x - reach, y);
			// These calls push the step pager's pending settle scroll through, so stepShown reads
			// its final scroll position.
			steps.computeScroll();
			steps.computeScroll();
		}
		drag(screen, x - reach, y, x + reach, y);
		steps.computeScroll();
		steps.computeScroll();
		assertEquals("Step 4", stepShown(steps));
		assertShows(activity, Article.PLAY);

		// a step taller than the box makes the box as tall as the step in the same measure
		StepView stepView = (StepView) steps.getParent();
		// The many line breaks make this step taller than the box. addStep appends it, and the
		// test expects it to be titled Step 6.
		stepView.addStep("Athlete may return to competition.\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\nAt last.");
		View column = (View) stepView.getParent();
		// The column is measured at its laid-out width with unbounded height, as a scroll view
		// measures its child. The box's measured height must then cover the new step's first
		// child.
		column.measure(MeasureSpec.makeMeasureSpec(column.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		View added = steps.getChildAt(steps.getChildCount() - 1);
		assertEquals("Step 6", ((TextView) added.findViewById(R.id.step_title)).getText().toString());
		assertTrue(stepView.getMeasuredHeight() >= ((ViewGroup) added).getChildAt(0).getMeasuredHeight());

		// a drag up from the steps still scrolls the article: its header moves first
		MainView frame = (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(0, frame.getScrollOffset());
		// This drag is vertical: the finger moves up 80 px from a point over the steps. The
		// article must still take it, so the header offset rises above 0.
		drag(screen, x, y + 40, x, y - 40);
		assertTrue(frame.getScrollOffset() > 0);
	}

	@Test
	public void linkAndStoryPromoOpenTheirUrlInTheBrowser() {
		Activity activity = openArticle(openList(), Article.SCHOOL);
		ArticleView page = shownPage(activity);

		// The link is found by its whole text, and its click must start a view intent with the
		// expected address.
		findText(page, "Get a fact sheet for schools on concussion recovery.").performClick();
		assertBrowser(activity, "http://www.pelraro.gov/concussion/pdf/TBI_Returning_to_School-a.pdf");

		((ViewGroup) page.findViewById(R.id.promo_frame)).getChildAt(0).performClick();
		assertBrowser(activity, "http://www.pelraro.gov/concussion/pdf/sarahs_story-a.pdf");
	}

	// the path from the start

	private static Activity openList() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The articles button is a nested layout; the clickable view is the landing_btn inside it.
		main.findViewById(R.id.landing_btn_articles).findViewById(R.id.landing_btn).performClick();
		// The click only records the intent; the next activity is built here from that intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ArticlesActivity.class, intent).setup().get();
	}

	private static Activity openArticle(Activity list, Article article) {
		// The buttons are listed in ordinal order, so buttons[article.ordinal()] is that article's
		// button. A new Article needs its button here at its own ordinal.
		int[] buttons = {R.id.article_concussion, R.id.article_signs, R.id.article_response,
				R.id.article_danger, R.id.article_recovery, R.id.article_severe, R.id.article_school,
				R.id.article_play};
		list.findViewById(buttons[article.ordinal()]).findViewById(R.id.landing_btn).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		// idle() lets the first page's title and image settle before any checks run.
		idle();
		return activity;
	}

	// what the screen shows

	private static void idle() {
		// This advances 500 ms of simulated time on the main looper, running posted tasks and any
		// animation frames due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.swipe_pager);
	}

	/** The article page the swipe pager shows. */
	private static ArticleView shownPage(Activity activity) {
		ViewPager pager = pager(activity);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The pager lays its pages side by side, so the page whose left edge equals the
			// pager's scroll is the one on screen. In the middle of a scroll no page matches and
			// the assertion fails.
			if (page.getLeft() == pager.getScrollX()) {
				return (ArticleView) page;
			}
		}
		throw new AssertionError("no page shown");
	}

	/** The pager is at the article; the title and the top image (the one visible layer) are its. */
	private static void assertShows(Activity activity, Article article) {
		assertEquals(article.ordinal(), pager(activity).getCurrentItem());
		assertEquals(article.getTitle(),
				((TextView) activity.findViewById(R.id.main_action_title)).getText().toString());
		ViewGroup fading = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_top)).getChildAt(0);
		List<Integer> shown = new ArrayList<Integer>();
		for (int i = 0; i < fading.getChildCount(); i++) {
			ImageView layer = (ImageView) fading.getChildAt(i);
			// Only a visible, fully opaque layer counts, so a layer midway through a fade is not
			// counted. The result must then be exactly the article's image: no layer, or two,
			// fails.
			if (layer.getVisibility() == View.VISIBLE && layer.getAlpha() == 1f) {
				shown.add(shadowOf(layer.getDrawable()).getCreatedFromResId());
			}
		}
		assertEquals(List.of(article.getImageId()), shown);
	}

	private static MenuListView menu(Activity activity) {
		List<View> found = new ArrayList<View>();
		collect(activity.getWindow().getDecorView(), MenuListView.class, found);
		// This takes the first MenuListView in depth-first order, and it throws if the window
		// holds none.
		return (MenuListView) found.get(0);
	}

	private static void chooseFromMenu(Activity activity, Article article) {
		// The menu is opened first because a click reaching a closed menu is ignored.
		activity.findViewById(R.id.main_action_btn).performClick();
		idle();
		ListView menu = menu(activity);
		// The row view is null here; both the position and the id are the article's ordinal.
		menu.performItemClick(null, article.ordinal(), article.ordinal());
		idle();
	}

	/** The row of the menu showing the dot. */
	private static int markedMenuItem(Activity activity) {
		ListView menu = menu(activity);
		int marked = -1;
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter instead of read from the visible children,
			// so rows scrolled out of view are checked too.
			View row = menu.getAdapter().getView(i, null, menu);
			if (row.findViewById(R.id.action_cell_circle).getVisibility() == View.VISIBLE) {
				assertEquals(-1, marked);
				marked = i;
			}
		}
		return marked;
	}

	/** A quick finger drag from (fromX, fromY) to (toX, toY) in the view, then the screen settles. */
	private static void drag(View view, int fromX, int fromY, int toX, int toY) {
		// The 10 moves are 10 ms apart along a straight line, using integer steps. For example,
		// from 360 to 60 the finger passes 330, 300, ..., 60, and the whole gesture lasts 110 ms.
		long t = 0;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			t += 10;
			view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, toX, toY, 0));
		// Two seconds of simulated time let any fling and the pager's settle finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Each accordion row's list is shown only for the row at open (-1: none). */
	private static void assertOpen(List<View> rows, int open) {
		for (int i = 0; i < rows.size(); i++) {
			// The row's parent holds both the content and the icon: the open row shows its content
			// and "-", every other row is GONE and shows "+".
			View item = (View) rows.get(i).getParent();
			assertEquals("row " + i, i == open ? View.VISIBLE : View.GONE,
					item.findViewById(R.id.accordion_content).getVisibility());
			assertEquals(i == open ? "-" : "+",
					((TextView) item.findViewById(R.id.accordion_icon)).getText().toString());
		}
	}

	private static String stepShown(ViewPager steps) {
		for (int i = 0; i < steps.getChildCount(); i++) {
			View step = steps.getChildAt(i);
			// Uses the same left-edge-equals-scroll rule as shownPage, applied to the step pager.
			if (step.getLeft() == steps.getScrollX()) {
				return ((TextView) step.findViewById(R.id.step_title)).getText().toString();
			}
		}
		throw new AssertionError("no step shown");
	}

	private static void assertBrowser(Activity activity, String url) {
		// This takes the recorded intent off the queue, so each click's intent is checked once; it
		// is null if nothing was started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(url), intent.getData());
	}

	private static View findText(View root, String text) {
		List<View> found = new ArrayList<View>();
		// Matches on the whole text only, and returns the first match in depth-first order.
		collect(root, TextView.class, found);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(text)) {
				return view;
			}
		}
		throw new AssertionError("no text " + text);
	}

	private static List<View> findAll(View root, int id) {
		List<View> found = new ArrayList<View>();
		// Collecting with View.class gathers every view, which is then filtered by id in layout
		// order.
		collect(root, View.class, found);
		List<View> withId = new ArrayList<View>();
		for (View view : found) {
			if (view.getId() == id) {
				withId.add(view);
			}
		}
		return withId;
	}

	private static void collect(View view, Class<?> type, List<View> found) {
		// The root itself is included, then children are visited depth-first in child order.
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}
}
