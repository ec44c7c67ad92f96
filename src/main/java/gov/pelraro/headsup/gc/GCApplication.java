/*
 * Application object that at startup loads fonts and initializes Tracker with an OperationQueue
 * and a timeout-bound HTTP client. The queue uses this application as its activity manager. The
 * current activity, set and cleared through setCurrentActivity and clearCurrentActivity, is what
 * the launch methods start from and where the queue shows progress.
 */
package gov.pelraro.headsup.gc;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import gov.pelraro.headsup.gc.data.OperationQueue;
import gov.pelraro.headsup.gc.data.OperationSynchronizer;
import gov.pelraro.headsup.gc.util.FontUtilities;
import gov.pelraro.headsup.tracking.Tracker;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class GCApplication extends Application implements IActivityManager
{
	private GCActivity activity;

	/**
	 * In milliseconds, and used as both the connect timeout and the socket read timeout, so each
	 * waits at most 20 seconds.
	 */
	public static final int HTTP_CLIENT_TIMEOUT = 20000;
	
	@Override
	public void onCreate() {
		super.onCreate();
		FontUtilities.initFonts(this);
		Tracker.initialize(this, new OperationQueue(this, new OperationSynchronizer()), getHttpClient());
	}
	
	@Override
	public GCActivity getCurrentActivity() {
		return activity;
	}
	
	public void setCurrentActivity(GCActivity act) {
		this.activity = act;
	}
	
	public void clearCurrentActivity() {
		this.activity = null;
	}
	
	public void launchActivityForClass(Class<?> clazz, int... flags) {
		launchActivityForClass(clazz, null, flags);
	}
	
	public void launchActivityForClass(Class<?> clazz, Bundle extras, int... flags) {
		// Does nothing when no activity is current. The activity serves as the Intent context, so
		// no new-task flag is needed.
		if (activity != null) {
			Intent intent = new Intent(activity, clazz);
			
			if (extras != null) {
				intent.putExtras(extras);
			}
			
			// Each flag is ORed into the Intent's flags. A null or empty array adds none.
			if (flags != null && flags.length > 0) {
				for(int flag: flags) {
					intent.addFlags(flag);
				}
			}
			
			activity.startActivity(intent);
		}
	}
	
	public void launchBrowser(String url) {
		activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	private HttpClient getHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, HTTP_CLIENT_TIMEOUT);
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT, HTTP_CLIENT_TIMEOUT);
		httpClient.setParams(params);
		return httpClient;
	}
}
