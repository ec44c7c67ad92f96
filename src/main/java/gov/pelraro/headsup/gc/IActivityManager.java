/*
 * Lets the queue and error handlers reach the current activity and start activities or a browser.
 */
package gov.pelraro.headsup.gc;

import android.os.Bundle;

public interface IActivityManager
{
	public GCActivity getCurrentActivity();
	
	public void launchBrowser(String url);
	public void launchActivityForClass(Class<?> clazz, int... flags);
	public void launchActivityForClass(Class<?> clazz, Bundle extras, int... flags);
}
