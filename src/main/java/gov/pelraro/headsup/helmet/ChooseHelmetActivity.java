package gov.pelraro.headsup.helmet;

import android.content.Intent;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.MenuItem;
import gov.pelraro.headsup.gc.GCActivity;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.IItemListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseHelmetActivity extends GCActivity
{
    private CarouselView carousel;

    @Override
    protected GCView createContentView ()
    {
        // Menu items are built from Helmet.values() in order, so the carousel and the menu share
        // positions.
        showBackButton(true);
        setMenuItems(getMenuItems());
        setActionTitle("Select a Helmet");

        // The top container
        carousel = new CarouselView(this);
        carousel.setHelmets(Arrays.asList(Helmet.values()));

        // Update the selected menu item so the user knows where they are.
        carousel.addListener(CarouselView.Event.HELMET, new IItemListener<Helmet>()
        {
            @Override
            public void handle (Helmet helmet)
            {
                setSelectedMenuItem(helmet);
            }
        });

        // Tapping on the helmet brings you to the next screen.
        carousel.addListener(CarouselView.Event.TAPPED, new IItemListener<Helmet>()
        {
            @Override
            public void handle (Helmet helmet)
            {
                helmetSelected(helmet);
            }
        });
        // The carousel is placed in the top view, and the returned view fills the content below
        // it.
        setTopView(carousel, 280);

        // The carousel in the top view holds the content of this screen.
        return new GCView(this, R.layout.helmet_choose_view);
    }

    @Override
    protected String trackerViewName ()
    {
        return "View: Choose Helmet";
    }

    @Override
    protected void onResume ()
    {
        super.onResume();

        // Set the title of the selected helmet.
        carousel.updateTitle();
    }

    @Override
    protected void menuItemSelected (MenuItem item)
    {
        super.menuItemSelected(item);

        // Menu index is taken from Helmet.index, so that index must match the position in
        // values().
        carousel.selectHelmet(item.getIndex());
        helmetSelected((Helmet) item.getType());
    }

    private void helmetSelected (final Helmet helmet)
    {
        final Intent intent = new Intent(this, HelmetActivity.class);
        // The enum name is sent; HelmetActivity parses it with valueOf, so renaming a constant
        // changes the extra.
        intent.putExtra(HelmetActivity.EXTRA_HELMET, helmet.toString());
        startActivity(intent);
    }

    private List<MenuItem> getMenuItems ()
    {
        final List<MenuItem> items = new ArrayList<MenuItem>();
        for (Helmet helmet : Helmet.values())
        {
            items.add(new MenuItem(helmet.getString(), helmet));
        }
        return items;
    }
}
