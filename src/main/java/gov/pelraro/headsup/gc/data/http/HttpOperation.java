/*
 * HTTP operation whose success callback receives the response body as a string. A null callback
 * makes success a no-op.
 */
package gov.pelraro.headsup.gc.data.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpOperation extends AbstractHttpOperation
{
	private final IHttpCallback<String> callback;

	public HttpOperation(HttpClient httpClient, HttpUriRequest httpRequest, IHttpCallback<String> httpCallback, IHttpErrorHandler errorHandler, boolean showProgressDialog) {
		super(httpClient, httpRequest, errorHandler, showProgressDialog);
		callback = httpCallback;
	}

	/**
	 * Passes the body read by execute, which is null when the 2xx response had no entity.
	 */
	public void performCallback() {
		performCallback(getResult());
	}
	
	public void performCallback(String result) {
		if (callback != null) {
			callback.callback(result);
		}
	}
}
