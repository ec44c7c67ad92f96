/*
 * Holds the key passed when initializing the YouTube player fragment.
 */
package gov.pelraro.headsup.youtube;

public class DeveloperKey {

	public static final String KEY = "YOUR_YOUTUBE_API_KEY";
}
