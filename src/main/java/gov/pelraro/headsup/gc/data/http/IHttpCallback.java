/*
 * Receives the result of a successful HTTP operation, typed by T.
 */
package gov.pelraro.headsup.gc.data.http;

public interface IHttpCallback<T>
{
	public void callback(T result);
}
