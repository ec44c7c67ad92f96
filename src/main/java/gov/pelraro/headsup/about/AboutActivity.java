/*
 * Shows the about section as five swipeable pages, each paired with a menu item and a header
 * image. createContentView builds the fading image and swipe view, then createPages fills the page
 * list and the menu list in the same order. A swipe (PAGE event) and a menu pick both end in
 * pageSelected, which updates the menu selection, title, image and scrolled view.
 */
package gov.pelraro.headsup.about;

import android.view.View;

import gov.pelraro.headsup.common.FadingImageView;
import gov.pelraro.headsup.common.MenuItem;
import gov.pelraro.headsup.common.SwipeView;
import gov.pelraro.headsup.gc.GCActivity;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.IItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The about activity
 */
public class AboutActivity extends GCActivity {

    private FadingImageView imageView;
    private SwipeView swipeView;
    /**
     * Null until createPages selects page 0; compared by identity so reselecting the current page
     * does nothing.
     */
    private AboutView selectedView;

    @Override
    protected GCView createContentView() {
        // setup image view
        this.imageView = new FadingImageView(this);
        setTopView(imageView, 220);

        // setup swipe view
        this.swipeView = new SwipeView(this);
        swipeView.showIndicator(false);
        swipeView.showHint(false, false);
        // Swipes report the new page here and share pageSelected with menu picks.
        swipeView.addListener(SwipeView.Event.PAGE, new IItemListener<AboutView>() {
            @Override
            public void handle(AboutView view) {
                pageSelected(view);
            }
        });

        // setup pages
        createPages();

        return swipeView;
    }

    @Override
    protected String trackerViewName() {
        return "View: About Heads Up";
    }

    @Override
    protected void menuItemSelected(MenuItem menuItem) {
        super.menuItemSelected(menuItem);

        // The item's index is used as the page position, which holds because createPages adds
        // pages and menu items in the same order; the cast holds because every page is an
        // AboutView.
        AboutView view = (AboutView) swipeView.setCurrentView(menuItem.getIndex(), false);
        pageSelected(view);
    }

    /**
     * Handle a page selection
     * @param view the about view
     */
    private void pageSelected(AboutView view) {
        // Skips the title, image fade and view updates when the same page is selected again.
        if (view != selectedView) {
            selectedView = view;

            About type = view.getType();
            setSelectedMenuItem(type);
            setActionTitle(type.getTitle());
            imageView.fadeDrawable(type.getImageId());
            setScrolledView(view);
        }
    }

    /**
     * Create the about pages
     */
    private void createPages() {
        List<MenuItem> menuItems = new ArrayList<>();
        List<View> pages = new ArrayList<>();

        addPage(pages, menuItems, new InfoAbout(this));
        addPage(pages, menuItems, new InvolvedAbout(this));
        addPage(pages, menuItems, new MaterialsAbout(this));
        addPage(pages, menuItems, new PrivacyAbout(this));
        addPage(pages, menuItems, new DisclaimerAbout(this));

        swipeView.setPages(pages);
        setMenuItems(menuItems);

        // Selects page 0 directly so title, image and menu show it before any swipe or menu event.
        pageSelected((AboutView) pages.get(0));
    }

    /**
     * Add an about screen
     * @param pages the pages
     * @param menuItems the menu items
     * @param view the about view
     */
    private void addPage(List<View> pages, List<MenuItem> menuItems, AboutView view) {
        // The page's type supplies both the menu title and the item's payload.
        About type = view.getType();

        pages.add(view);
        menuItems.add(new MenuItem(type.getTitle(), type));
    }

}
