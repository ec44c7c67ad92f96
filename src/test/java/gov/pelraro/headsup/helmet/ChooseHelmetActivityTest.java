/*
 * Drives the helmet chooser under Robolectric. openChooser starts MainActivity, clicks the landing
 * helmet button and builds ChooseHelmetActivity from the intent that click started. Each test then
 * acts on the carousel row or the menu and reads the next started intent. idle advances the main
 * looper's clock so delayed work such as scroll settling and menu opening runs before the checks.
 * openChooser, findMenu, assertMarked and idle are static and package-visible so
 * HelmetActivityTest reuses them, and each getNextStartedActivity call consumes the intent it
 * returns.
 */
package gov.pelraro.headsup.helmet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.pelraro.headsup.MainActivity;
import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.MenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helmet chooser, opened from the landing screen: the carousel's title follows the centred
 * helmet, and the centred helmet or a menu item opens the helmet screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseHelmetActivityTest {

    @Test
    public void scrollingRetitlesAndTheCentredHelmetOpensItsScreen() {
        ChooseHelmetActivity chooser = openChooser();
        TextView title = (TextView) chooser.findViewById(R.id.carousel_title);
        ViewGroup row = (ViewGroup) chooser.findViewById(R.id.carousel_layout);
        assertEquals("Batter", title.getText().toString());
        // At start the first child is the centred helmet, so clicking it starts that helmet's
        // screen.
        row.getChildAt(0).performClick();
        assertHelmetStarted(chooser, "Batter");

        // One helmet's step of scroll is the distance between neighbours.
        int step = row.getChildAt(1).getLeft() - row.getChildAt(0).getLeft();
        // Scrolling by two steps centres the third child (index 2). The 500 ms idle lets the
        // carousel settle and retitle before the title is read.
        chooser.findViewById(R.id.carousel_scroll).scrollTo(2 * step, 0);
        idle(500);
        assertEquals("Catcher", title.getText().toString());
        assertMarked(chooser, 2);

        // The first child is no longer centred, so its click must start nothing. The Batter intent
        // was already taken at the first assertHelmetStarted, so a null here means no new start.
        row.getChildAt(0).performClick();
        assertNull(shadowOf(chooser).getNextStartedActivity());
        row.getChildAt(2).performClick();
        assertHelmetStarted(chooser, "Catcher");
    }

    @Test
    public void choosingAHelmetInTheMenuOpensItsScreen() {
        ChooseHelmetActivity chooser = openChooser();
        chooser.findViewById(R.id.main_action_btn).performClick();
        idle(500);
        MenuListView menu = findMenu(chooser.getWindow().getDecorView());
        // Position 1 is the menu's second row, which the test expects to be Bicycle. The chooser
        // then both starts the screen and moves the carousel, so the title and the menu dot
        // follow.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertHelmetStarted(chooser, "Bicycle");
        idle(500);
        assertEquals("Bicycle", ((TextView) chooser.findViewById(R.id.carousel_title)).getText().toString());
        assertMarked(chooser, 1);
    }

    static ChooseHelmetActivity openChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.landing_btn_helmet).findViewById(R.id.landing_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ChooseHelmetActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search in child order that returns the first MenuListView found, or null when
     * none is in the tree. Callers use the result without a null check.
     */
    static MenuListView findMenu(View view) {
        if (view instanceof MenuListView) {
            return (MenuListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuListView menu = findMenu(((ViewGroup) view).getChildAt(i));
                if (menu != null) {
                    return menu;
                }
            }
        }
        return null;
    }

    /** Only the given row of the menu shows its dot. */
    static void assertMarked(Activity activity, int position) {
        // Only rows that currently exist as child views of the list are checked.
        MenuListView menu = findMenu(activity.getWindow().getDecorView());
        for (int i = 0; i < menu.getChildCount(); i++) {
            int dot = menu.getChildAt(i).findViewById(R.id.action_cell_circle).getVisibility();
            assertEquals("row " + i, i == position ? View.VISIBLE : View.INVISIBLE, dot);
        }
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due within
        // that span, so posted delays up to that length fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertHelmetStarted(ChooseHelmetActivity chooser, String helmet) {
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(HelmetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(helmet, intent.getStringExtra(HelmetActivity.EXTRA_HELMET));
    }
}
