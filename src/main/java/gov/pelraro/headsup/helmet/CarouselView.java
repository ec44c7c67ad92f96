/*
 * Shows helmets as a horizontal carousel inside a GCScrollView. setHelmets adds one ImageView per
 * Helmet, with negative side margins so neighbours overlap and each step in scroll space is
 * helmetWidthSmall. While scrolling, the helmet nearest the centre grows, its neighbours shrink,
 * and the title follows it. When scrolling stops, the view snaps to that helmet and fires HELMET.
 * Tapping the centred helmet fires TAPPED. Both events carry the Helmet stored in the view's tag.
 */
package gov.pelraro.headsup.helmet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.GCScrollView;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.GCUI;

import java.util.ArrayList;
import java.util.List;

public class CarouselView extends GCView
{
    private static final int HELMET_MAX_WIDTH_DP = 200;
    private static final int HELMET_PADDING_DP = 14;
    private static final int HELMET_MARGIN_BOTTOM_DP = 25;

    private final GCScrollView scrollView;
    private final LinearLayout layout;
    private final TextView title;
    private final List<ImageView> helmets;
    private final int helmetWidth;
    private final int helmetPadding;
    private final int helmetMarginBottom;
    private final int helmetWidthSmall;

    /**
     * HELMET fires whenever the carousel snaps to an index; TAPPED fires only on a tap of the
     * centred helmet.
     */
    public static enum Event
    { HELMET, TAPPED }

    public CarouselView (final Context context)
    {
        super(context, R.layout.carousel_view);

        this.helmets = new ArrayList<ImageView>();
        this.helmetWidth = GCUI.dpToPixels(getResources(), HELMET_MAX_WIDTH_DP);
        this.helmetPadding = GCUI.dpToPixels(getResources(), HELMET_PADDING_DP);
        this.helmetMarginBottom = GCUI.dpToPixels(getResources(), HELMET_MARGIN_BOTTOM_DP);
        // Each view is helmetWidth wide, but margins of -helmetPadding on both sides make it
        // advance the layout by this amount. At density 2.0 that is 400 - 2*28 = 344 px, the
        // scroll distance between neighbouring centres.
        this.helmetWidthSmall = helmetWidth - helmetPadding * 2;
        this.scrollView = (GCScrollView) findViewById(R.id.carousel_scroll);
        this.layout = (LinearLayout) findViewById(R.id.carousel_layout);
        this.title = (TextView) findViewById(R.id.carousel_title);

        // The view tree observer reports scroll changes anywhere in the window's view tree, so the
        // size and title update also runs for other scrolling views.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(getScrollListener());
        this.scrollView.setOnScrollStoppedListener(getScrollStoppedListener());
    }

    /**
     * Set the helmets that will show in the carousel
     */
    public void setHelmets (final List<Helmet> helmets)
    {
        this.helmets.clear();

        final Context context = getContext();
        final Resources res = context.getResources();
        final String packageName = context.getPackageName();
        for (Helmet helmet : helmets)
        {
            // The drawable is looked up by name, e.g. Hockey_Goalie becomes helmet_hockey_goalie,
            // and Snowboarding uses helmet_skiing.
            final int id =
                res.getIdentifier("helmet_" + helmet.getFileName(), "drawable", packageName);
            // This drawable is only used to size the view; the view gets its own instance a few
            // lines below.
            final Drawable drawable = res.getDrawable(id);
            final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(helmetWidth, getHeight(drawable));
            // The negative bottom margin pulls content below up under the images, and the side
            // margins cancel the view's own padding so neighbours overlap.
            params.bottomMargin = -helmetMarginBottom;
            params.leftMargin = -helmetPadding;
            params.rightMargin = -helmetPadding;

            final ImageView view = new ImageView(context);
            view.setImageDrawable(res.getDrawable(id));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The tag carries the Helmet; getSelectedHelmet, updateTitle, snapToIndex and the
            // click handler read it back.
            view.setTag(helmet);
            view.setPadding(helmetPadding, 0, helmetPadding, 0);
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    helmetClicked((Helmet) v.getTag());
                }
            });

            layout.addView(view);
            this.helmets.add(view);
        }
    }

    public void selectHelmet (final int index)
    {
        // Negative indices become 0; the jump is not animated but still updates the title and
        // fires HELMET.
        snapToIndex(Math.min(Math.max(index, 0), helmets.size()), false);
    }

    public Helmet getSelectedHelmet ()
    {
        return (Helmet) helmets.get(getMiddleIndex()).getTag();
    }

    public void updateTitle ()
    {
        updateTitle(getMiddleIndex());
    }

    @Override
    protected void onLayout (boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // Pad the layout so the first and last helmets can be scrolled to the center. This is
        // recalculated every time the view is laid out.
        int padding = (int) ((getMeasuredWidth() - helmetWidth) / 2.0);
        padding += helmetPadding;
        layout.setPadding(padding, 0, padding, 0);
    }

    private void helmetClicked (final Helmet helmet)
    {
        // Enum constants compare by identity. A tap on a side helmet fires nothing here; the user
        // must scroll it to the centre first.
        if (helmet == getSelectedHelmet())
        {
            fireListeners(Event.TAPPED, helmet);
        }
    }

    private void updateTitle (final int index)
    {
        final Helmet helmet = (Helmet) helmets.get(index).getTag();
        title.setText(helmet.getString());
    }

    private ViewTreeObserver.OnScrollChangedListener getScrollListener ()
    {
        return new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged ()
            {
                // Get the helmet that is closest to the center of the scrollview.
                final int index = getMiddleIndex();

                // Size the one on either side of it to the smallest.
                setImageSize(index - 1, 1.0);
                setImageSize(index + 1, 1.0);

                // Calculate the percentage from the center that the main helmet has moved so
                // the size can be adjusted.
                final double halfWidth = helmetWidthSmall / 2.0;
                // This is the distance from the index's snap point in half steps. With a step of
                // 344, index 2 and scrollX 700: |688 - 700| / 172 ≈ 0.07, which gives padding of 1
                // px, so the image is near full size. Half a step away reaches 1.0, the full
                // padding.
                final double percent =
                    Math.abs((helmetWidthSmall * index - scrollView.getScrollX()) / halfWidth);
                setImageSize(index, percent);

                updateTitle(index);
            }
        };
    }

    private GCScrollView.OnScrollStoppedListener getScrollStoppedListener ()
    {
        return new GCScrollView.OnScrollStoppedListener()
        {
            @Override
            public void onScrollStopped (HorizontalScrollView view)
            {
                // Each stop snaps, even when the scroll is already aligned, so HELMET fires again
                // every time.
                snapToIndex(getMiddleIndex(), true);
            }
        };
    }

    private void snapToIndex (final int index, final boolean anim)
    {
        // Example: index 3 with a step of 344 scrolls to x = 1032.
        final int x = index * helmetWidthSmall;
        if (anim)
        {
            scrollView.smoothScrollTo(x, 0);
        }
        else
        {
            scrollView.scrollTo(x, 0);
        }
        updateTitle(index);
        fireListeners(Event.HELMET, helmets.get(index).getTag());
    }

    private void setImageSize (final int index, double percentFromCenter)
    {
        if (index >= 0 && index < helmets.size())
        {
            // The fraction is clamped to [0, 1]; 0 removes the padding so the image fills the
            // whole view width, and 1 gives the full helmetPadding, the smallest image.
            percentFromCenter = Math.max(Math.min(1.0, percentFromCenter), 0.0);
            final int padding = (int) (helmetPadding * percentFromCenter);
            final ImageView helmetView = helmets.get(index);
            helmetView.setPadding(padding, 0, padding, 0);
        }
    }

    private int getMiddleIndex ()
    {
        // Adding half a step before dividing rounds to the nearest index. With a step of 344,
        // scrollX 500 gives 672 / 344 = 1 and scrollX 520 gives 692 / 344 = 2. Negative scroll
        // offsets become 0.
        return Math.min(Math.max((scrollView.getScrollX() + helmetWidthSmall / 2) /
            helmetWidthSmall, 0), helmets.size());
    }

    private int getHeight (final Drawable drawable)
    {
        int height = 0;
        if (drawable != null)
        {
            // The view height keeps the drawable's aspect ratio at full helmetWidth: a 300x240
            // drawable gives ceil(400 * 0.8) = 320. A null drawable gives height 0.
            final double ratio = (double) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            height = (int) Math.ceil(helmetWidth * ratio);
        }
        return height;
    }
}
