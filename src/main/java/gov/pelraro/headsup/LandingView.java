/*
 * Builds the landing screen from the landing_view layout: each of the three button containers is
 * wrapped in a LandingButton that gets an icon and caption, and each click is turned into one
 * Event value fired through fireListeners from ScrolledView. Callers such as MainActivity
 * subscribe per event and never touch the buttons.
 */
package gov.pelraro.headsup;

import android.content.Context;
import android.view.View;

import gov.pelraro.headsup.common.ScrolledView;

/**
 * CDC HEADS UP landing screen
 */
public class LandingView extends ScrolledView {

    /**
     * Events emitted by the landing screen view
     */
    public enum Event {
        /**
         * One value per landing button, so a new value also needs a button and click handler
         * below.
         */
        HELMET, ARTICLES, ABOUT
    }

    // landing screen buttons
    private final LandingButton helmet;
    private final LandingButton articles;
    private final LandingButton about;

    /**
     * Constructor
     * @param context the context
     */
    public LandingView(Context context) {
        // The findViewById calls below run after this call and rely on this layout holding the
        // three button ids.
        super(context, R.layout.landing_view);

        helmet = new LandingButton(findViewById(R.id.landing_btn_helmet));
        articles = new LandingButton(findViewById(R.id.landing_btn_articles));
        about = new LandingButton(findViewById(R.id.landing_btn_about));

        // setup helmet selection button
        helmet.setIcon(R.drawable.icon_helmet);
        helmet.setText("Helmet Fit 360\u02da");

        // setup articles button
        articles.setIcon(R.drawable.icon_articles);
        articles.setText("Brain Injury Basics");

        // setup about button
        about.setIcon(R.drawable.icon_about);
        about.setText("About Heads Up");
        // Only the about icon gets padding: 2 dp, converted to pixels and applied to all four
        // sides.
        about.setIconPadding(2);

        // Clicks carry no data; each button only fires its event, and the registered handlers
        // decide what happens.
        helmet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fireListeners(Event.HELMET);
            }
        });

        articles.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fireListeners(Event.ARTICLES);
            }
        });

        about.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fireListeners(Event.ABOUT);
            }
        });
    }

}
