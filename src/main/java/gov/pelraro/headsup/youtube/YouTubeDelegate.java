/*
 * Callback receiving the id of a video the user selected.
 */
package gov.pelraro.headsup.youtube;

public interface YouTubeDelegate {

	void videoSelected(String id);

}
