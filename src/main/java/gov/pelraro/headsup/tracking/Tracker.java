/*
 * Builds analytics requests as GET URLs and hands them to a shared operation queue. A single
 * instance is created by initialize and fetched with instance(), which returns null until
 * initialize has run. The constructor reads the endpoint, the fixed values and the app label and
 * version once. Each public event method calls startUri, which appends a fixed set of device and
 * app query parameters to the root URL. The event methods then may append key/value extras, and
 * sendTelemetry wraps the finished URL in an HttpGet operation.
 */
package gov.pelraro.headsup.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.data.OperationQueue;
import gov.pelraro.headsup.gc.data.http.HttpOperation;

import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class Tracker {

    private static final String TAG = "gov.pelraro.telemetry";

    /**
     * Each call to initialize replaces this instance, so callers holding an older reference keep
     * using the old queue and client.
     */
    private static Tracker _instance = null;

    private Context context;
    private final OperationQueue queue;
    private final HttpClient httpClient;

    private Uri root;
    private String partnerDomain;
    private String appName;
    private String appVersion;
    private String reportSuite;

    public static void initialize(Context context, OperationQueue queue, HttpClient httpClient) {
        _instance = new Tracker(context, queue, httpClient);
    }

    public static Tracker instance() {
        return _instance;
    }

    /**
     * All values that never change between events are resolved here, so building each request only
     * reads the device and locale.
     */
    public Tracker(Context ctx, OperationQueue queue, HttpClient httpClient) {
        this.queue = queue;
        this.httpClient = httpClient;
        this.context = ctx;

        root = Uri.parse(ctx.getString(R.string.telemetry_url));
        partnerDomain = ctx.getString(R.string.telemetry_val_partner_domain);
        ApplicationInfo appInfo = ctx.getApplicationInfo();
        // The application label must be a string resource, because labelRes is 0 when the label is
        // a literal and getString would then throw.
        appName = ctx.getString(appInfo.labelRes);
        reportSuite = ctx.getString(R.string.telemetry_val_report_suite);
        try {
            // If the package lookup throws, the version parameter is sent as "unknown" instead of
            // failing construction.
            appVersion = ctx.getPackageManager().getPackageInfo(appInfo.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Unable to find version code!!", e);
            appVersion = "unknown";
        }
    }

    /**
     * Track Application Launch
     */
    public void appLaunch(String section, String pageName) {
        // Launch events carry no extras, so the URL is built and sent directly rather than going
        // through appendExtrasAndSend.
        int eventPrefix = R.string.telemetry_event_prefix_app;
        int eventSuffix = R.string.telemetry_event_suffix_launch;
        Uri.Builder q = startUri(context, pageName, eventPrefix, eventSuffix, section);
        Uri uri = q.build();
        sendTelemetry(uri);
    }

    /**
     * Track Navigation Title
     */
    public void navigationSection(String sectionTitle) {
        // The same title is sent both as the section and as the page name.
        sendEvent(R.string.telemetry_event_prefix_nav, R.string.telemetry_event_suffix_section, sectionTitle, sectionTitle);
    }

    // Common Event sender
    public void sendEvent(int eventPrefix, int eventSuffix, String section, String currentScreenTitle, String... extras) {
        Uri.Builder q = startUri(context, currentScreenTitle, eventPrefix, eventSuffix, section);
        appendExtrasAndSend(q, extras);
    }

    /**
     * Append the key, value, key, value... pairs of extra data
     */
    protected void appendExtrasAndSend(Uri.Builder q, String... extras) {
        // A length with its low bit set is odd, so a dangling key is rejected before anything is
        // queued; for example, three extras throw.
        if (1 == (extras.length & 1)) {
            throw new IllegalArgumentException("Extras must be in key:value pairs");
        }
        for (int i = 0; i < extras.length; i += 2) {
            String val = extras[i + 1];
            // A null value drops the whole pair, so ("a","1","b",null) adds only a=1.
            if (val != null) {
                String key = extras[i];
                q.appendQueryParameter(key, val);
            }
        }
        Uri uri = q.build();
        sendTelemetry(uri);
    }

    // Base stuff
    private Uri.Builder startUri(Context context, String contentTitle, int eventPrefix, int eventSuffix, String section) {
        String event = makeEvent(context, eventPrefix, eventSuffix);
        return startUri(context, contentTitle, section, event);
    }

    /**
     * This overload takes the suffix as a literal string instead of a resource id.
     */
    private Uri.Builder startUri(Context context, String contentTitle, int eventPrefix, String eventSuffix, String section) {
        String event = makeEvent(context, eventPrefix, eventSuffix);
        return startUri(context, contentTitle, section, event);
    }

    protected Uri.Builder startUri(Context context, String contentTitle, String section, String event) {
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String manufacturer = Build.MANUFACTURER;
        // The device fields are joined with semicolons into one parameter value, in the order
        // device, model, product and manufacturer.
        String deviceType = device + ";" + model + ";" + product + ";" + manufacturer;

        String osVersion = Build.VERSION.RELEASE;
        // getISO3Language gives a three-letter code such as "eng", not the two-letter form.
        String language = Locale.getDefault().getISO3Language();

        // buildUpon starts a new builder for each event, so appended parameters never accumulate
        // on root.
        Uri.Builder q = root.buildUpon();
        add(context, q, R.string.telemetry_var_report_suite, reportSuite);
        add(context, q, R.string.telemetry_var_mobile_app, R.string.telemetry_val_mobile_app);
        add(context, q, R.string.telemetry_var_app_framework, R.string.telemetry_val_app_framework);
        add(context, q, R.string.telemetry_var_app_name, appName);
        add(context, q, R.string.telemetry_var_app_version, appVersion);
        add(context, q, R.string.telemetry_var_os_name, R.string.telemetry_android);
        add(context, q, R.string.telemetry_var_os_version, osVersion);
        add(context, q, R.string.telemetry_var_device_type, deviceType);
        add(context, q, R.string.telemetry_var_language, language);
        add(context, q, R.string.telemetry_var_channel, R.string.telemetry_val_channel);
        // Partner domain, page name and section are optional and are omitted from the URL when
        // null, while the event parameter is always present.
        if (partnerDomain != null) {
            add(context, q, R.string.telemetry_var_partner_domain, partnerDomain);
        }
        if (contentTitle != null) {
            add(context, q, R.string.telemetry_var_page_name, contentTitle);
        }
        add(context, q, R.string.telemetry_var_events, event);
        if (section != null) {
            add(context, q, R.string.telemetry_var_section, section);
        }
        return q;
    }

    private void sendTelemetry(Uri uri) {
        HttpGet get = new HttpGet(uri.toString());
        // The request is only queued here, and this class does not read the response.
        queue.addOperation(new HttpOperation(httpClient, get, null, null, false));
    }

    private void add(Context context, Uri.Builder q, int varResId, int valResId) {
        add(context, q, varResId, context.getString(valResId));
    }

    /**
     * The parameter name comes from a string resource, and appendQueryParameter encodes the value.
     */
    private void add(Context context, Uri.Builder q, int varResId, String val) {
        q.appendQueryParameter(context.getString(varResId), val);
    }

    private String makeEvent(Context context, int prefix, int suffix) {
        // An event string is the two resource strings joined by a colon and a space, so prefix "X"
        // and suffix "Y" give "X: Y".
        return context.getString(prefix) + ": " + context.getString(suffix);
    }

    private String makeEvent(Context context, int prefix, String suffix) {
        return context.getString(prefix) + ": " + suffix;
    }
}
