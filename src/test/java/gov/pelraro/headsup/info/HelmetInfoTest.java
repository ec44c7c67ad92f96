package gov.pelraro.headsup.info;

import gov.pelraro.headsup.helmet.Helmet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static gov.pelraro.headsup.info.HelmetInfo.INFO_BEFORE;
import static gov.pelraro.headsup.info.HelmetInfo.INFO_DOS;
import static gov.pelraro.headsup.info.HelmetInfo.INFO_FIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * HelmetInfo's reading of the shipped plists: where a slide's text, full image and overlay come
 * from, and how the overlay's points, rotations, numbers and booleans are read.
 */
@RunWith(RobolectricTestRunner.class)
public class HelmetInfoTest {

    @Test
    public void textAndImageComeFromTheNamedSlideThenTheOverlayThenTheSlideItsOwnKeysFirst() {
        // The first Batter slide has text only, with no full image or overlay.
        Slide own = slide(Helmet.Batter, INFO_BEFORE, 0);
        assertTrue(own.getText().startsWith("A batting helmet"));
        assertNull(own.getFullImage());
        assertNull(own.getOverlay());

        // This slide takes its text and full image from the slide it names.
        Slide shared = slide(Helmet.Batter, INFO_BEFORE, 1);
        assertTrue(shared.getText().startsWith("Look for a label"));
        assertEquals("info_full_label", shared.getFullImage());
        assertTrue(slide(Helmet.Batter, INFO_DOS, 0).getText().startsWith("Do wear the helmet whenever batting"));

        // With no named slide, the overlay gives the text, unless the slide has its own.
        assertTrue(slide(Helmet.Batter, INFO_FIT, 0).getText().startsWith("The helmet should sit level"));
        assertTrue(slide(Helmet.Batter, INFO_FIT, 1).getText().startsWith("The padding should touch"));
        // A named slide comes before the overlay.
        assertTrue(slide(Helmet.Catcher, INFO_FIT, 0).getText().startsWith("The mask should cover"));
    }

    @Test
    public void overlaysReadPointsRotationsNumbersAndBooleansWithTheirFallbacks() {
        // fit_straps: position "{0.1,0.35}", rotation "{-90,0,0}" read as (-b, -a, c).
        Overlay straps = slide(Helmet.Bicycle, INFO_FIT, 1).getOverlay();
        assertPoint(straps.getPosition(), 0.1, 0.35);
        assertRotation(straps.getRotation(), 0, 90, 0);
        // fit_chin: rotation "{0,-20,0}", scale and width as reals, headband false.
        Overlay chin = slide(Helmet.Bicycle, INFO_FIT, 2).getOverlay();
        // "{0,-20,0}" read as (-b, -a, c) gives (20, 0, 0).
        assertRotation(chin.getRotation(), 20, 0, 0);
        // A delta of 0 means the plist reals must be read exactly.
        assertEquals(0.9, chin.getScale(), 0);
        assertEquals(0.5, chin.getWidth(), 0);
        assertEquals("info_overlay_chin", chin.getImage());
        assertFalse(chin.isShowHeadband());
        assertTrue(slide(Helmet.Bicycle, INFO_FIT, 3).getOverlay().isShowHeadband());
        // The slide's own headband overrides fit_dial's.
        assertFalse(slide(Helmet.Catcher, INFO_FIT, 1).getOverlay().isShowHeadband());

        // fit_pads has no position, width, image or headband.
        Overlay pads = slide(Helmet.Catcher, INFO_FIT, 0).getOverlay();
        // A missing position reads as (0, 0), a missing width as 0, a missing image as null and a
        // missing headband as false. A given scale is still read.
        assertPoint(pads.getPosition(), 0, 0);
        assertEquals(0, pads.getWidth(), 0);
        assertNull(pads.getImage());
        assertFalse(pads.isShowHeadband());
        assertEquals(1.1, pads.getScale(), 0);
    }

    private static Slide slide(Helmet helmet, String section, int index) {
        // Each call reads the plists again into a new HelmetInfo.
        return new HelmetInfo(RuntimeEnvironment.getApplication(), helmet).getSlides().get(section).get(index);
    }

    private static void assertPoint(Point2D point, double x, double y) {
        assertEquals(x, point.getX(), 0);
        assertEquals(y, point.getY(), 0);
    }

    private static void assertRotation(Point3D rotation, double x, double y, double z) {
        assertEquals(x, rotation.getX(), 0);
        assertEquals(y, rotation.getY(), 0);
        assertEquals(z, rotation.getZ(), 0);
    }
}
