/*
 * Handles a failed HTTP operation; response may be null for connection errors.
 */
package gov.pelraro.headsup.gc.data.http;

import gov.pelraro.headsup.gc.IActivityManager;

import org.apache.http.HttpResponse;

public interface IHttpErrorHandler
{
	public void handle(IActivityManager activityManager, HttpResponse response, ErrorType errorType);
}
