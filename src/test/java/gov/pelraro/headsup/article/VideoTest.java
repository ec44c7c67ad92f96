/*
 * Robolectric tests of the article screen's video promos, run with the package manager faked to
 * hold a YouTube package at a chosen version code. A promo tap either shows the full-screen player
 * frame or starts a view intent whose data is vnd.youtube plus the video id. Version 4216 gives
 * the in-app player, while 4215 or no package gives the intent. openArticle reaches an article
 * from MainActivity by building each screen from the intent the previous click recorded. The
 * player shows its video id as text in youtube_fragment, and its pause is read from the
 * "YouTubePlayer" log tag.
 */
package gov.pelraro.headsup.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.pelraro.headsup.MainActivity;
import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.views.ConcussionArticle;
import gov.pelraro.headsup.article.views.SignsArticle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Videos, reached from the start: a video promo's tap plays in the in-app player when a new enough
 * YouTube app is installed, otherwise hands the id to a vnd.youtube intent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void installedAppPlaysInAppAndBackClosesThePlayerThenLeaves() {
        // The package is installed before either article is opened, so both taps see it.
        installYouTube(4216);
        playInApp(R.id.article_concussion, ConcussionArticle.class, "Sno_0Jd8GuA");
        playInApp(R.id.article_signs, SignsArticle.class, "jy7pDSIEbBU");
    }

    @Test
    public void withoutANewEnoughAppTheVideoGoesToAYouTubeIntent() {
        // No YouTube package is installed yet, so this tap must fall back to the intent.
        ArticleActivity article = openArticle(R.id.article_concussion);
        tapPromo(article, ConcussionArticle.class);
        assertYouTubeIntent(article, "Sno_0Jd8GuA");

        // One below the version that plays in the app, so the tap still goes to the intent.
        installYouTube(4215);
        article = openArticle(R.id.article_signs);
        tapPromo(article, SignsArticle.class);
        assertYouTubeIntent(article, "jy7pDSIEbBU");
    }

    private void playInApp(int articleButton, Class<?> page, String videoId) {
        ArticleActivity article = openArticle(articleButton);
        tapPromo(article, page);
        View frame = article.findViewById(R.id.main_full_frame);
        assertTrue(frame.isShown());
        // Full alpha after idling shows that any fade-in of the frame has finished.
        assertEquals(1f, frame.getAlpha(), 0f);
        TextView player = (TextView) ((ViewGroup) article.findViewById(R.id.youtube_fragment)).getChildAt(0);
        assertEquals(videoId, player.getText().toString());
        // The in-app path must start no other activity.
        assertNull(shadowOf(article).getNextStartedActivity());

        // The first back press only closes the player and pauses the video, leaving the activity
        // running. The second back press finishes it.
        article.onBackPressed();
        idle();
        assertFalse(frame.isShown());
        // ShadowLog keeps the Log calls, and one must read "pause " followed by the video id.
        assertTrue(ShadowLog.getLogsForTag("YouTubePlayer").stream().anyMatch(l -> l.msg.equals("pause " + videoId)));
        assertFalse(article.isFinishing());
        article.onBackPressed();
        assertTrue(article.isFinishing());
    }

    private static void installYouTube(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.youtube";
        info.setLongVersionCode(versionCode);
        // The shadow package manager registers the package, so later lookups find this version
        // code.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ArticleActivity openArticle(int articleButton) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // click idles and then returns the recorded intent, which builds the next screen.
        Activity list = Robolectric.buildActivity(ArticlesActivity.class, click(main, R.id.landing_btn_articles)).setup().get();
        return Robolectric.buildActivity(ArticleActivity.class, click(list, articleButton)).setup().get();
    }

    private static Intent click(Activity activity, int buttonLayout) {
        activity.findViewById(buttonLayout).findViewById(R.id.landing_btn).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void tapPromo(ArticleActivity article, Class<?> page) {
        ViewGroup pager = (ViewGroup) article.findViewById(R.id.swipe_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The class must match exactly, so a subclass page is not tapped. If no page matches,
            // nothing is clicked and the following checks fail.
            if (pager.getChildAt(i).getClass() == page) {
                pager.getChildAt(i).findViewById(R.id.promo_image).performClick();
            }
        }
        idle();
    }

    private static void assertYouTubeIntent(Activity activity, String videoId) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("vnd.youtube:" + videoId, intent.getDataString());
        // On the intent path the player frame must stay hidden.
        assertFalse(activity.findViewById(R.id.main_full_frame).isShown());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
