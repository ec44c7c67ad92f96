/*
 * Checks the launcher screen under Robolectric: each of its three landing buttons shows its
 * expected label and, when clicked, starts the matching activity. assertOpens does the check for
 * one button by reading the next started intent from the activity's shadow.
 */
package gov.pelraro.headsup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import gov.pelraro.headsup.about.AboutActivity;
import gov.pelraro.headsup.article.ArticlesActivity;
import gov.pelraro.headsup.helmet.ChooseHelmetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsThreeButtonsThatOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertOpens(activity, R.id.landing_btn_helmet, "Helmet Fit 360\u02da", ChooseHelmetActivity.class);
        assertOpens(activity, R.id.landing_btn_articles, "Brain Injury Basics", ArticlesActivity.class);
        assertOpens(activity, R.id.landing_btn_about, "About Heads Up", AboutActivity.class);
    }

    private void assertOpens(MainActivity activity, int buttonId, String text, Class<?> screen) {
        View button = activity.findViewById(buttonId);
        assertEquals(text, ((TextView) button.findViewById(R.id.landing_btn_text)).getText().toString());
        // The click goes to the inner landing_btn, not the outer view found by buttonId.
        // getNextStartedActivity consumes the intent, so each call sees only the activity its own
        // click started.
        button.findViewById(R.id.landing_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
