package gov.pelraro.headsup.info;

/**
 * An image placed on the helmet model: the model's pose (rotation and scale), whether its
 * headband shows, and the image's name, position and width in fractions of the helmet's width.
 */
public class Overlay {

    private Point2D position;
    private Point3D rotation;
    /**
     * Passed to HelmetRenderer.rotateTo, where 1 shows the model at its base size.
     */
    private double scale;
    /**
     * A fraction of the helmet's width: 0.5 on a helmet 600 pixels wide gives 300 pixels.
     */
    private double width;
    private String image;
    private boolean showHeadband;

    public Point2D getPosition() {
        return position;
    }

    public void setPosition(Point2D position) {
        this.position = position;
    }

    public Point3D getRotation() {
        return rotation;
    }

    public void setRotation(Point3D rotation) {
        this.rotation = rotation;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isShowHeadband() {
        return showHeadband;
    }

    public void setShowHeadband(boolean showHeadband) {
        this.showHeadband = showHeadband;
    }
}
