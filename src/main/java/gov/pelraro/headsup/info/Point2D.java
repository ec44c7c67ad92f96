package gov.pelraro.headsup.info;

/**
 * A position on the screen plane, in fractions of the helmet's width.
 */
public class Point2D {

    /**
     * A fraction, so 0.5 is half the helmet's width whatever its size in pixels.
     */
    private final double x;
    private final double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
