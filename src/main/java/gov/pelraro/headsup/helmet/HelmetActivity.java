package gov.pelraro.headsup.helmet;

import android.view.View;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.MenuItem;
import gov.pelraro.headsup.common.SwipeView;
import gov.pelraro.headsup.gc.GCActivity;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.GCUI;
import gov.pelraro.headsup.gc.util.IItemListener;
import gov.pelraro.headsup.gc.util.IListener;
import gov.pelraro.headsup.info.HelmetInfo;
import gov.pelraro.headsup.info.Overlay;
import gov.pelraro.headsup.info.Slide;

import java.util.ArrayList;
import java.util.List;

/**
 * One helmet's model with its five sections of slides. The menu picks a section, the swipe view
 * pages through every slide, and each slide poses the model and shows its image or overlay.
 */
public class HelmetActivity extends GCActivity {

    /**
     * Carries Helmet.name(). parseHelmet turns it back with valueOf.
     */
    public static final String EXTRA_HELMET = HelmetActivity.class.getCanonicalName() + ".EXTRA_HELMET";

    /**
     * The sections in HelmetInfo's key order, with their menu titles.
     */
    private static final String[] SECTIONS = {
        HelmetInfo.INFO_BEFORE, HelmetInfo.INFO_SIZE, HelmetInfo.INFO_FIT, HelmetInfo.INFO_CARE, HelmetInfo.INFO_DOS
    };
    /**
     * Must match SECTIONS index for index, because createSlides reads both arrays with the same
     * index.
     */
    private static final String[] SECTION_TITLES = {
        "Before You Buy", "Finding the Size", "Checking the Fit", "Caring for It", "Dos and Don'ts"
    };

    private ModelViewer modelViewer;
    private SwipeView swipeView;
    /**
     * pages, slides and slideSections are parallel: entry i of each belongs to slide i.
     */
    private final List<View> pages = new ArrayList<>();
    private final List<Slide> slides = new ArrayList<>();
    /** The section of each slide. */
    private final List<Integer> slideSections = new ArrayList<>();
    /** The index of each section's first slide. */
    private final int[] firstSlides = new int[SECTIONS.length];
    /**
     * The number of slides in each section, used for the "n of m" indicator.
     */
    private final int[] sectionCounts = new int[SECTIONS.length];
    /**
     * Starts at -1 so that the first slideSelected(0) is not skipped as unchanged.
     */
    private int currentSlide = -1;

    @Override
    protected GCView createContentView() {
        Helmet helmet = parseHelmet();
        showBackButton(true);

        modelViewer = new ModelViewer(this);
        modelViewer.setHelmet(helmet);
        // Tapping the helmet returns it to the current slide's pose.
        modelViewer.addListener(ModelViewer.Event.RESET, new IListener() {
            @Override
            public void handle() {
                showPose(slides.get(currentSlide));
            }
        });
        setTopView(modelViewer, 280);

        swipeView = new SwipeView(this);
        swipeView.showIndicator(true);
        swipeView.addListener(SwipeView.Event.PAGE, new IItemListener<View>() {
            @Override
            public void handle(View page) {
                // For views, indexOf matches by identity, so each page maps back to its own slide.
                slideSelected(pages.indexOf(page));
            }
        });

        createSlides(new HelmetInfo(this, helmet));

        return swipeView;
    }

    @Override
    protected String trackerViewName() {
        return "View: Helmet";
    }

    @Override
    protected void menuItemSelected(MenuItem item) {
        super.menuItemSelected(item);
        // A section's menu item jumps to its first slide.
        int index = firstSlides[item.getIndex()];
        // slideSelected ignores the index it already shows, so a PAGE event for the same page
        // causes no second update.
        swipeView.setCurrentView(index, false);
        slideSelected(index);
    }

    /**
     * Builds a page for every slide of the five sections in order, and the menu of sections, then
     * shows the first slide.
     */
    private void createSlides(HelmetInfo info) {
        List<MenuItem> items = new ArrayList<>();
        int padding = GCUI.dpToPixels(getResources(), 16);

        for (int section = 0; section < SECTIONS.length; section++) {
            List<Slide> sectionSlides = info.getSlides().get(SECTIONS[section]);
            // Taken before this section's slides are added. With 3 slides in the first section,
            // the second section starts at 3.
            firstSlides[section] = slides.size();
            sectionCounts[section] = sectionSlides.size();
            // An empty section still gets a menu item. Its first index then equals the next
            // section's.
            items.add(new MenuItem(SECTION_TITLES[section], null));

            for (Slide slide : sectionSlides) {
                TextView page = new TextView(this);
                page.setText(slide.getText());
                page.setTextColor(getResources().getColor(R.color.text_dark_gray));
                page.setTextSize(16);
                page.setPadding(padding, padding, padding, padding);

                pages.add(page);
                slides.add(slide);
                slideSections.add(section);
            }
        }

        swipeView.setPages(pages);
        setMenuItems(items);

        // Needs at least one slide in all; with none, slideSections.get(0) throws.
        slideSelected(0);
    }

    /**
     * The title, the menu's mark and the indicator follow the slide's section; the swipe hint
     * shows while the section has more slides.
     */
    private void slideSelected(int index) {
        if (index != currentSlide) {
            currentSlide = index;

            int section = slideSections.get(index);
            // The position within the section, counted from 1. Slide 4 of a section that starts at
            // 3 is number 2.
            int number = index - firstSlides[section] + 1;
            setActionTitleForIndex(section);
            swipeView.setIndicatorText(number + " of " + sectionCounts[section]);
            // Animated, so it ends after the fade-out a swipe starts in the SwipeView.
            swipeView.showHint(number < sectionCounts[section], true);

            Slide slide = slides.get(index);
            if (slide.getFullImage() != null) {
                // The name is looked up at runtime as a drawable of this package. An unknown name
                // gives id 0.
                modelViewer.setImageDrawable(getResources().getIdentifier(slide.getFullImage(), "drawable", getPackageName()));
                modelViewer.setImageHidden(false, true);
            } else {
                modelViewer.setImageHidden(true, true);
            }
            showPose(slide);
        }
    }

    /**
     * With an overlay, turns the model to the overlay's pose and then places the overlay image;
     * without one, resets the model.
     */
    private void showPose(final Slide slide) {
        final Overlay overlay = slide.getOverlay();
        if (overlay != null) {
            // The old overlay would sit in the wrong place while the model turns.
            modelViewer.setOverlayHidden(true, false);
            modelViewer.showHeadband(overlay.isShowHeadband());
            // The overlay's scale is a double and is narrowed to float for rotateTo.
            modelViewer.rotateTo(overlay.getRotation(), (float) overlay.getScale(), new IListener() {
                @Override
                public void handle() {
                    // Skipped if another slide was shown while the model turned.
                    if (slide == slides.get(currentSlide)) {
                        modelViewer.setOverlayImage(overlay);
                    }
                }
            });
        } else {
            modelViewer.resetModel();
        }
    }

    /**
     * The extra must match a constant name exactly, case included.
     */
    private Helmet parseHelmet() {
        String helmet = getIntent().getStringExtra(EXTRA_HELMET);

        if (helmet != null) {
            try {
                // A missing or unknown name falls back to Batter instead of throwing.
                return Helmet.valueOf(helmet);
            } catch (IllegalArgumentException e) {
            }
        }

        return Helmet.Batter;
    }
}
