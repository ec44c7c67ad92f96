/*
 * Holds one slide parsed from the helmet plists: its text, the name of its full image and an
 * optional overlay, any of which may be null.
 */
package gov.pelraro.headsup.info;

public class Slide {

    private String fullImage;
    private Overlay overlay;
    private String text;

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFullImage() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }
}
