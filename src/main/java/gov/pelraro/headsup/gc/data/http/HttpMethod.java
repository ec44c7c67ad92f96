/*
 * Four HTTP request methods; ordinals follow declaration order, from PUT at 0 to DELETE at 3.
 */
package gov.pelraro.headsup.gc.data.http;

public enum HttpMethod
{
	PUT, GET, POST, DELETE
}
