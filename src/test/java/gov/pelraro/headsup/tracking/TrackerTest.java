package gov.pelraro.headsup.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import gov.pelraro.headsup.MainActivity;
import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.ArticleActivity;
import gov.pelraro.headsup.article.ArticlesActivity;
import gov.pelraro.headsup.gc.GCApplication;
import gov.pelraro.headsup.gc.data.IOperation;
import gov.pelraro.headsup.gc.data.ISynchronizer;
import gov.pelraro.headsup.gc.data.OperationQueue;
import gov.pelraro.headsup.gc.data.http.HttpOperation;
import gov.pelraro.headsup.gc.util.IItemListener;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Screen hits reach a receiver on telemetry_url's port; a failed hit is logged and the queue goes
 * on; extras come in key/value pairs.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Uri> hits = new LinkedBlockingQueue<Uri>();

    @Test
    public void screensSendHitsAndAFailedHitIsLoggedAndTheQueueGoesOn() throws Exception {
        Uri url = Uri.parse(context.getString(R.string.telemetry_url));
        // The receiver listens on the port the app sends to, so the app's real hits reach it.
        HttpServer receiver = startReceiver(url.getPort());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri hit = awaitHit();
        // Only the path and query parameters are compared, not the host.
        assertEquals(url.getPath(), hit.getPath());
        assertEquals("View: Landing Page", hit.getQueryParameter(context.getString(R.string.telemetry_var_page_name)));
        assertEquals("Heads Up", hit.getQueryParameter(context.getString(R.string.telemetry_var_app_name)));
        assertEquals("Android", hit.getQueryParameter(context.getString(R.string.telemetry_var_os_name)));
        assertEquals("Navigation: Section", hit.getQueryParameter(context.getString(R.string.telemetry_var_events)));

        // stop(0) closes at once, so the next screen's hit cannot connect.
        receiver.stop(0);
        Activity list = Robolectric.buildActivity(ArticlesActivity.class, click(main, R.id.landing_btn_articles)).setup().get();
        // Idles up to 100 times until an ERROR log appears. The bound ends the loop, and the
        // assertion below reports a hit that never failed.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("ERROR").isEmpty(); i++) {
            idle();
        }
        assertFalse(ShadowLog.getLogsForTag("ERROR").isEmpty());

        // The same port is bound again so later hits arrive.
        receiver = startReceiver(url.getPort());
        Robolectric.buildActivity(ArticleActivity.class, click(list, R.id.article_concussion)).setup();
        assertEquals("Article: What is a concussion?",
                awaitHit().getQueryParameter(context.getString(R.string.telemetry_var_page_name)));
        receiver.stop(0);
    }

    @Test
    public void extrasComeInPairsAndAPairWithANullValueIsLeftOut() {
        final List<IOperation> queued = new ArrayList<IOperation>();
        // Every operation the queue hands to this synchronizer is recorded instead of sent. The
        // application context is cast to GCApplication, so the test application must be one.
        Tracker tracker = new Tracker(context, new OperationQueue((GCApplication) context, new ISynchronizer() {
            @Override
            public void executeOperation(IOperation operation) {
                queued.add(operation);
            }

            @Override
            public void addOperationListener(IItemListener<IOperation> listener) {
            }
        }), null);
        try {
            // The trailing "key" has no value, so the call must throw IllegalArgumentException
            // before anything is queued.
            tracker.sendEvent(R.string.telemetry_event_prefix_nav, R.string.telemetry_event_suffix_section, "s", "t", "key");
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(queued.isEmpty());
        }

        tracker.sendEvent(R.string.telemetry_event_prefix_nav, R.string.telemetry_event_suffix_section, "s", "t",
                "gone", null, "kept", "v");
        // The failed call queued nothing, so the first recorded operation is this event's request.
        Uri hit = Uri.parse(((HttpOperation) queued.get(0)).getRequest().getURI().toString());
        assertFalse(hit.getQueryParameterNames().contains("gone"));
        assertEquals("v", hit.getQueryParameter("kept"));
    }

    private HttpServer startReceiver(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Records each request URI, then answers 200 with no body (length −1) and closes the
        // exchange.
        server.createContext("/", exchange -> {
            hits.add(Uri.parse(exchange.getRequestURI().toString()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Runs up to 100 rounds of idling the main looper and then waiting 100 ms for a hit, about 10
     * s in all, before failing.
     */
    private Uri awaitHit() throws Exception {
        Uri hit = null;
        for (int i = 0; i < 100 && hit == null; i++) {
            idle();
            hit = hits.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(hit);
        return hit;
    }

    /**
     * Clicks the landing_btn inside the given button layout and idles so the click's work runs.
     * Returns the intent it started, or null when none.
     */
    private static Intent click(Activity activity, int buttonLayout) {
        activity.findViewById(buttonLayout).findViewById(R.id.landing_btn).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
