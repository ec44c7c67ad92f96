/*
 * Drives HelmetActivity from a real chooser click. open builds it from the chooser's next started
 * intent, swipe and chooseSection change slides, and assertSlide, assertPlaced and shownImage read
 * the result back from the view tree. model relies on the viewer's child order (surface, overlay,
 * image, cover), so overlay and shownImage depend on that order. Nothing is drawn, so the helpers
 * idle to run delayed work, and swipe steps the pager's scroll by hand. The second test reads
 * ModelViewer.renderer and HelmetRenderer.orientation by reflection, so it depends on those field
 * names.
 */
package gov.pelraro.headsup.helmet;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.MenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rajawali3d.math.Quaternion;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static gov.pelraro.headsup.helmet.ChooseHelmetActivityTest.assertMarked;
import static gov.pelraro.headsup.helmet.ChooseHelmetActivityTest.findMenu;
import static gov.pelraro.headsup.helmet.ChooseHelmetActivityTest.idle;
import static gov.pelraro.headsup.helmet.ChooseHelmetActivityTest.openChooser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helmet screen, opened from the chooser: slides by swipe and by menu, with their title,
 * indicator, swipe hint, full images and overlays placed on the model.
 */
@RunWith(RobolectricTestRunner.class)
public class HelmetActivityTest {

    @Test
    public void swipingAndTheMenuChangeSlideIndicatorAndTitle() {
        ChooseHelmetActivity chooser = openChooser();
        ((ViewGroup) chooser.findViewById(R.id.carousel_layout)).getChildAt(0).performClick();
        HelmetActivity helmet = open(chooser);
        // The first slide of the first section shows the swipe hint and no full image.
        assertSlide(helmet, "Before You Buy", "1 of 3", "A batting helmet");
        assertEquals(View.VISIBLE, helmet.findViewById(R.id.swipe_hint).getVisibility());
        assertEquals(0, shownImage(helmet));

        swipe(helmet);
        assertSlide(helmet, "Before You Buy", "2 of 3", "Look for a label");
        assertEquals(R.drawable.info_full_label, shownImage(helmet));
        View hint = helmet.findViewById(R.id.swipe_hint);
        // On the middle slide the hint is still shown and fully opaque, not part way through a
        // fade.
        assertTrue(hint.isShown() && hint.getAlpha() == 1);

        swipe(helmet);
        assertSlide(helmet, "Before You Buy", "3 of 3", "Buy a new helmet");
        // On the section's last slide the hint is removed from layout altogether.
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(0, shownImage(helmet));

        // Swiping past a section's last slide crosses into the next section's first slide, and the
        // menu dot moves to that section's row.
        swipe(helmet);
        assertSlide(helmet, "Finding the Size", "1 of 2", "Wrap a soft tape");
        assertEquals(R.drawable.info_full_measure, shownImage(helmet));
        assertMarked(helmet, 1);

        // Menu row 4 is expected to be the "Dos and Don'ts" section, reached without swiping
        // through the ones between.
        chooseSection(helmet, 4);
        assertSlide(helmet, "Dos and Don'ts", "1 of 2", "Do wear the helmet whenever batting");
        assertMarked(helmet, 4);
    }

    @Test
    public void overlaysArePlacedFromTheHelmetWidthAndATapRestoresThePose() throws Exception {
        ChooseHelmetActivity chooser = openChooser();
        chooser.findViewById(R.id.main_action_btn).performClick();
        idle(500);
        MenuListView menu = findMenu(chooser.getWindow().getDecorView());
        // Menu row 1 picks Bicycle, as in the chooser test, so the helmet screen opens for it.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        HelmetActivity helmet = open(chooser);
        assertSlide(helmet, "Before You Buy", "1 of 3", "A bicycle helmet");

        chooseSection(helmet, 2);
        assertSlide(helmet, "Checking the Fit", "1 of 4", "The helmet should sit level");
        // fit_brow: width 0.8 and centre (0, 0.25) of the helmet's width, at scale 1.
        ImageView overlay = overlay(helmet);
        // The helmet's width in pixels is worked back from the overlay. For example, a 240 px
        // overlay gives 300 px, so the expected centre is 0.25 × 300 = 75 px below the model's
        // centre.
        double helmetWidth = overlay.getWidth() / 0.8;
        assertTrue(helmetWidth > 0);
        assertPlaced(overlay, 0.8 * helmetWidth, 0, 0.25 * helmetWidth);

        swipe(helmet);
        // fit_straps: width 0.4, centre (0.1, 0.35), scale 1.
        assertPlaced(overlay, 0.4 * helmetWidth, 0.1 * helmetWidth, 0.35 * helmetWidth);

        swipe(helmet);
        // fit_chin: width 0.5, centre (0, 0.45), at scale 0.9 the helmet is narrower.
        assertSlide(helmet, "Checking the Fit", "3 of 4", "Buckle the chin strap");
        // With helmetWidth 300 px the chin overlay is 0.5 × 0.9 × 300 = 135 px wide, centred 0.45
        // × 0.9 × 300 = 121.5 px below the model's centre.
        assertPlaced(overlay, 0.5 * 0.9 * helmetWidth, 0, 0.45 * 0.9 * helmetWidth);

        // Turning the model hides the overlay; tapping it restores the slide's pose.
        View surface = ((ViewGroup) overlay.getParent()).getChildAt(0);
        // The press, two moves (+60 px, then +40, +40 px) and release span 100 ms, which is a drag
        // rather than a tap.
        touch(surface, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(surface, MotionEvent.ACTION_MOVE, 160, 100, 50);
        touch(surface, MotionEvent.ACTION_MOVE, 200, 140, 80);
        touch(surface, MotionEvent.ACTION_UP, 200, 140, 100);
        idle(500);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // The drag turns the model without stretching it: its orientation stays a unit quaternion.
        Field renderer = ModelViewer.class.getDeclaredField("renderer");
        Field orientation = HelmetRenderer.class.getDeclaredField("orientation");
        renderer.setAccessible(true);
        orientation.setAccessible(true);
        // A unit quaternion has length 1, checked to within 1e-9.
        assertEquals(1, ((Quaternion) orientation.get(renderer.get(model(helmet)))).length(), 1e-9);
        // A press and release at the same point 50 ms apart is a tap, and the overlay must come
        // back at the chin slide's placement.
        touch(surface, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(surface, MotionEvent.ACTION_UP, 100, 100, 50);
        assertPlaced(overlay, 0.5 * 0.9 * helmetWidth, 0, 0.45 * 0.9 * helmetWidth);
    }

    private static HelmetActivity open(Activity chooser) {
        return Robolectric.buildActivity(HelmetActivity.class, shadowOf(chooser).getNextStartedActivity())
            .setup().get();
    }

    /**
     * Idles for 1000 ms so page changes and title updates finish. The page fully in view is the
     * pager child whose left edge equals the pager's scrollX.
     */
    private static void assertSlide(HelmetActivity helmet, String title, String indicator, String text) {
        idle(1000);
        assertEquals(title, ((TextView) helmet.findViewById(R.id.main_action_title)).getText().toString());
        assertEquals(indicator, ((TextView) helmet.findViewById(R.id.swipe_indicator)).getText().toString());
        ViewPager pager = (ViewPager) helmet.findViewById(R.id.swipe_pager);
        String shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = ((TextView) pager.getChildAt(i)).getText().toString();
            }
        }
        // Only the start is compared because slide texts run on. The shown text is the failure
        // message.
        assertTrue(shown, shown.startsWith(text));
    }

    /** The overlay is shown, of the given width, centred at the given offset from the model's centre. */
    private static void assertPlaced(ImageView overlay, double width, double x, double y) {
        idle(1000);
        View model = (View) overlay.getParent();
        assertTrue(overlay.isShown() && overlay.getAlpha() == 1);
        // A 2 px tolerance absorbs rounding to whole pixels.
        assertEquals(width, overlay.getWidth(), 2);
        // Expected centre is the model's centre plus the offset. For example, a model 600 px wide
        // with x = 30 gives 330. model.getWidth() / 2 is integer division.
        assertEquals(model.getWidth() / 2 + x, overlay.getX() + overlay.getWidth() / 2.0, 2);
        assertEquals(model.getHeight() / 2 + y, overlay.getY() + overlay.getHeight() / 2.0, 2);
    }

    private static void chooseSection(HelmetActivity helmet, int section) {
        helmet.findViewById(R.id.main_action_btn).performClick();
        idle(500);
        MenuListView menu = findMenu(helmet.getWindow().getDecorView());
        // The position doubles as the child index, so the chosen row must be laid out as a child.
        menu.performItemClick(menu.getChildAt(section), section, section);
    }

    /** The model viewer is the top view; its children are the surface, overlay, image and cover. */
    private static ViewGroup model(HelmetActivity helmet) {
        return (ViewGroup) ((ViewGroup) helmet.findViewById(R.id.main_top)).getChildAt(0);
    }

    private static ImageView overlay(HelmetActivity helmet) {
        return (ImageView) model(helmet).getChildAt(1);
    }

    /** The resource of the full image shown over the model, or 0 when none shows. */
    private static int shownImage(HelmetActivity helmet) {
        ViewGroup image = (ViewGroup) model(helmet).getChildAt(2);
        // A layer counts only while the image container itself is shown and opaque. The first
        // shown, opaque layer wins, and 0 is returned otherwise.
        for (int i = 0; image.isShown() && image.getAlpha() == 1 && i < image.getChildCount(); i++) {
            ImageView layer = (ImageView) image.getChildAt(i);
            if (layer.isShown() && layer.getAlpha() == 1) {
                return shadowOf(layer.getDrawable()).getCreatedFromResId();
            }
        }
        return 0;
    }

    /** A quick finger drag, 60 ms long, from right to left across the pages. */
    private static void swipe(HelmetActivity helmet) {
        View pager = helmet.findViewById(R.id.swipe_pager);
        float y = pager.getHeight() / 2f;
        // Seven events (i = 0 to 6) move x from width − 20 down to 20 in six equal steps, 10 ms
        // apart. For example, at width 1080: 1060, 890, 720, 550, 380, 210, 20.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(pager, action, pager.getWidth() - 20 - i * (pager.getWidth() - 40) / 6f, y, i * 10);
        }
        // No frames are drawn under Robolectric: step the pager's settling scroll as frames would,
        // once to its end and once to come to rest.
        idle(1000);
        pager.computeScroll();
        pager.computeScroll();
    }

    private static void touch(View view, int action, float x, float y, long later) {
        // The event time is the down time plus later, so later gives each event's offset in ms
        // within one gesture.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + later, action, x, y, 0));
    }
}
