/*
 * Sets up the entry screen: hides the back and action buttons, shows the main logo and places a
 * top-cropped welcome image as the top view. It returns a LandingView whose three events each
 * start one destination activity through launchActivity. trackerViewName supplies the fixed name
 * reported for this screen.
 */
package gov.pelraro.headsup;

import android.content.Intent;
import android.widget.ImageView;

import gov.pelraro.headsup.about.AboutActivity;
import gov.pelraro.headsup.article.ArticlesActivity;
import gov.pelraro.headsup.common.TopCropImageView;
import gov.pelraro.headsup.gc.GCActivity;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.IListener;
import gov.pelraro.headsup.helmet.ChooseHelmetActivity;
import gov.pelraro.headsup.helmet.Helmet;
import gov.pelraro.headsup.helmet.HelmetActivity;

/**
 * The CDC HEADS UP landing activity
 */
public class MainActivity extends GCActivity {

    @Override
    protected GCView createContentView() {
        showBackButton(false);
        showActionButton(false);
        showMainLogo(true);
        setTextOffset(64);

        ImageView topView = new TopCropImageView(this);
        topView.setImageDrawable(getResources().getDrawable(R.drawable.bg_welcome));
        // The image is passed to setTopView together with 180; AboutActivity passes 220 for its
        // own header image.
        setTopView(topView, 180);

        // setup the landing view
        LandingView view = new LandingView(this);
        // Each listener maps one landing event to exactly one activity class: helmet choice,
        // articles or about.
        view.addListener(LandingView.Event.HELMET, new IListener() {
            @Override
            public void handle() {
                launchActivity(ChooseHelmetActivity.class);
            }
        });

        view.addListener(LandingView.Event.ARTICLES, new IListener() {
            @Override
            public void handle() {
                launchActivity(ArticlesActivity.class);
            }
        });

        view.addListener(LandingView.Event.ABOUT, new IListener() {
            @Override
            public void handle() {
                launchActivity(AboutActivity.class);
            }
        });

        return view;
    }

    @Override
    protected String trackerViewName() {
        // Fixed screen name handed to the base class through this override.
        return "View: Landing Page";
    }

    private void shortcut() {
        Intent intent = new Intent(this, HelmetActivity.class);
        intent.putExtra(HelmetActivity.EXTRA_HELMET, Helmet.Batter.toString());
        startActivity(intent);
    }
}
