/*
 * A 2D camera placed at z=4 looking at the origin, with an orthographic projection whose visible
 * width and height are set directly.
 */
package org.rajawali3d;

import org.rajawali3d.cameras.Camera;

public class Camera2D extends Camera {
    /**
     * The visible area in world units, 1 by 1 by default.
     */
    private double mWidth = 1.0;
    private double mHeight = 1.0;

    public Camera2D() {
        setZ(4.0);
        setLookAt(0, 0, 0);
    }

    @Override
    public void setProjectionMatrix(int width, int height) {
        // Orthographic view of mWidth x mHeight centred on the camera position; the arguments are ignored
        mProjMatrix.setToOrthographic(
                -mWidth/2f+mPosition.x,
                mWidth/2f+mPosition.x,
                -mHeight/2f+mPosition.y,
                mHeight/2f+mPosition.y,
                mNearPlane, mFarPlane);
    }

    /**
     * The new size takes effect only when setProjectionMatrix next runs; for example, width 4 at
     * x=1 gives left -1 and right 3.
     */
    public void setWidth(double width) {
        mWidth = width;
    }

    public double getWidth() {
        return mWidth;
    }

    public void setHeight(double height)
    {
        mHeight = height;
    }

    public double getHeight()
    {
        return mHeight;
    }
}
