/*
 * Base HTTP operation whose execute sends the request on the calling thread. It keeps the body of
 * a 2xx response as the result and otherwise records an ErrorType. The ErrorType drives
 * errorOccurred, and so decides which callback OperationQueue runs. performErrorCallback passes
 * the stored response and error type to the optional handler; subclasses read the body through
 * getResult.
 */
package gov.pelraro.headsup.gc.data.http;

import android.util.Log;

import gov.pelraro.headsup.gc.IActivityManager;
import gov.pelraro.headsup.gc.data.IOperation;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class AbstractHttpOperation implements IOperation
{
	private final HttpClient httpClient;
	private final HttpUriRequest request;
	private final IHttpErrorHandler errorCallback;
	private final boolean blocking;
	private HttpResponse response;
	private ErrorType errorType;
	private String result;

	
	public AbstractHttpOperation(HttpClient httpClient, HttpUriRequest httpRequest, IHttpErrorHandler httpErrorHandler, boolean blockingOperation) {
		this.httpClient = httpClient;
		this.request = httpRequest;
		this.errorCallback = httpErrorHandler;
		this.blocking = blockingOperation;
		this.errorType = null;
	}
	
	@Override
	public void execute() {
		try {
			response = httpClient.execute(request);
			
			if (response != null) {
				int statusCode = response.getStatusLine().getStatusCode();
				
				// Only 200 to 299 count as success: 204 passes, while 199, 304 or 500 record
				// STATUS_CODE and log the body instead of keeping it.
				if (statusCode >= 300 || statusCode < 200) {
					errorType = ErrorType.STATUS_CODE;
					Log.e("ERROR", "Error code returned when executing HTTP Operation. Status Code: " + statusCode);
					Log.e("ERROR", "REASON: " + entityContentString(response.getEntity()));
				} else {
					result = entityContentString(response.getEntity());
				}

			} else {
				errorType = ErrorType.CONNECTION;
				Log.e("ERROR", "Error executing HTTP Operation. No response returned.");
			}
		} catch (IOException e) {
			errorType = ErrorType.CONNECTION;
			Log.e("ERROR", "Error executing HTTP Operation. " + e.getLocalizedMessage(), e);
		}
	}

	@Override
	public void performErrorCallback(IActivityManager etgActivityManager) {
		if (errorCallback != null) {
			// response is still null when httpClient.execute threw.
			errorCallback.handle(etgActivityManager, response, errorType);
		}
	}

	@Override
	public boolean errorOccurred() {
		return (errorType != null);
	}

	public HttpUriRequest getRequest() {
		return request;
	}

	protected String getResult() {
		return result;
	}

	/**
	 * Lets subclasses record any ErrorType. Passing null clears it, and errorOccurred then returns
	 * false.
	 */
	protected void setErrorOccurred(ErrorType status) {
		errorType = status;
	}

	private String entityContentString(HttpEntity entity) throws IllegalStateException, IOException {
		if (entity != null) {
			StringWriter writer = new StringWriter();
			// Decodes with the platform default charset, copying up to 512 characters per read
			// into the writer.
			InputStreamReader inputStream = new InputStreamReader(entity.getContent());
			char[] buffer = new char[512];
			int bytes_read;

			while((bytes_read = inputStream.read(buffer)) != -1) 
			{
				writer.write(buffer, 0, bytes_read);
			}

			return writer.toString();
		}

		return null;
	}
	
	@Override
	public boolean isBlocking() {
		return blocking;
	}
}
