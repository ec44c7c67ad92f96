package gov.pelraro.headsup.gc.data.http.responses;

/**
 * A parseable empty response from an endpoint.
 */
public class EmptyResponse
{
}
