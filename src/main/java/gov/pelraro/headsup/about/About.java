package gov.pelraro.headsup.about;

import gov.pelraro.headsup.R;

/**
 * About types
 */
public enum About {
    /**
     * Each value pairs a page title, used for the menu and action title, with a top image
     * drawable.
     */
    ABOUT("About Heads Up", R.drawable.bg_about1),
    INVOLVED("Get Involved", R.drawable.bg_about2),
    MATERIALS("View Materials", R.drawable.bg_about3),
    PRIVACY("Privacy Policy", R.drawable.bg_about4),
    DISCLAIMER("Disclaimer", R.drawable.bg_about5);

    private final int imageId;
    private final String title;

    /**
     * Constructor
     * @param title the view title
     * @param imageId the image id
     */
    About(String title, int imageId) {
        this.imageId = imageId;
        this.title = title;
    }

    /**
     * Get the image id
     * @return the image id
     */
    public int getImageId() {
        return imageId;
    }

    /**
     * Get the title
     * @return the title
     */
    public String getTitle() {
        return title;
    }
}
