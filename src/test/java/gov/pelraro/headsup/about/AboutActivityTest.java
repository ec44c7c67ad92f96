/*
 * Drives the About screen as a user would: it opens the screen through the launcher's About button
 * and checks that both menu rows and pager moves land on the right page. It also checks that the
 * links and the promo open the browser with their urls. The helpers find views by class, pick the
 * pager's shown page by its scroll offset, and idle the main looper so fades and paging finish
 * between steps.
 */
package gov.pelraro.headsup.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gov.pelraro.headsup.MainActivity;
import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.MenuListView;
import gov.pelraro.headsup.common.widget.LinkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The About pages, reached from the start: landing, About Heads Up.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void opensOnItsFirstPageAndMenuAndSwipeReachEachPage() {
        Activity activity = openAbout();
        assertShows(activity, About.ABOUT);

        for (About about : About.values()) {
            // Each pass opens the menu again and clicks the row whose position equals the page's
            // ordinal, so About's declaration order must match the menu's order.
            activity.findViewById(R.id.main_action_btn).performClick();
            idle();
            View decor = activity.getWindow().getDecorView();
            ListView menu = (ListView) find(decor, MenuListView.class).get(0);
            menu.performItemClick(null, about.ordinal(), about.ordinal());
            idle();
            assertShows(activity, about);
        }
        for (About about : About.values()) {
            // Without smooth scrolling the pager jumps straight to the page, which covers page
            // changes made without the menu.
            pager(activity).setCurrentItem(about.ordinal(), false);
            idle();
            assertShows(activity, about);
        }
    }

    @Test
    public void linksAndPromoOpenTheirUrlInTheBrowser() {
        Activity activity = openAbout();

        pager(activity).setCurrentItem(About.INVOLVED.ordinal(), false);
        idle();
        ((LinkView) find(shownPage(activity), LinkView.class).get(0)).performClick();
        assertBrowser(activity, "http://www.pelraro.gov/headsup/getinvolved/index.html");
        // The click goes to the promo frame's first child, not to the frame itself.
        ViewGroup promo = (ViewGroup) shownPage(activity).findViewById(R.id.promo_frame);
        promo.getChildAt(0).performClick();
        assertBrowser(activity, "http://www.pelraro.gov/concussion/pdf/Shelby_Story-a.pdf");

        pager(activity).setCurrentItem(About.MATERIALS.ordinal(), false);
        idle();
        ((LinkView) find(shownPage(activity), LinkView.class).get(0)).performClick();
        assertBrowser(activity, "http://www.pelraro.gov/headsup/");
    }

    private static Activity openAbout() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.landing_btn_about).findViewById(R.id.landing_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 500 ms, running posted work and animations
        // due in that time. Without it, fades and page changes would not have finished when the
        // checks read the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.swipe_pager);
    }

    /** The page the swipe pager shows. */
    private static AboutView shownPage(Activity activity) {
        ViewPager pager = pager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll offset. Other
            // pages the pager keeps sit at other offsets.
            if (page.getLeft() == pager.getScrollX()) {
                return (AboutView) page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The shown page, the title and the top image (its one visible layer) are the page's. */
    private static void assertShows(Activity activity, About about) {
        assertEquals(about, shownPage(activity).getType());
        assertEquals(about.getTitle(),
                ((TextView) activity.findViewById(R.id.main_action_title)).getText().toString());
        ViewGroup top = (ViewGroup) activity.findViewById(R.id.main_top);
        ViewGroup fading = (ViewGroup) top.getChildAt(0);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < fading.getChildCount(); i++) {
            ImageView layer = (ImageView) fading.getChildAt(i);
            // Only a layer that is visible and fully opaque counts, so a layer mid-fade or faded
            // out is left out. Exactly one layer, the page's image, must remain.
            if (layer.getVisibility() == View.VISIBLE && layer.getAlpha() == 1f) {
                shown.add(shadowOf(layer.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(List.of(about.getImageId()), shown);
    }

    private static void assertBrowser(Activity activity, String url) {
        // Reads and consumes the next started intent, so each assertBrowser checks only the click
        // made just before it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    private static List<View> find(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        // Collects depth-first, parent before children, so get(0) is the first match in tree
        // order.
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
