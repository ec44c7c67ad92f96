/*
 * Why an HTTP operation failed, as recorded by AbstractHttpOperation or its subclasses.
 */
package gov.pelraro.headsup.gc.data.http;

public enum ErrorType
{
	CONNECTION, STATUS_CODE, PARSE
}
