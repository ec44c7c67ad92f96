/*
 * Stacks a 3D helmet render surface, a positioned overlay image, a fading full image and a loading
 * view in one layout, and forwards model commands to a HelmetRenderer. The renderer reports back
 * through the delegate methods. A scene load stops the loading view on the main thread, a tap
 * fires RESET to registered listeners, and a move fades the overlay out. The overlayHidden flag
 * records the overlay's target state so that repeated show or hide requests are ignored. Listener
 * registration and firing are handed to one shared TypeListener.
 */
package gov.pelraro.headsup.helmet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gov.pelraro.headsup.common.FadingImageView;
import gov.pelraro.headsup.gc.util.IItemListener;
import gov.pelraro.headsup.gc.util.IListener;
import gov.pelraro.headsup.gc.util.ITypeListener;
import gov.pelraro.headsup.gc.util.TypeListener;
import gov.pelraro.headsup.info.Overlay;
import gov.pelraro.headsup.info.Point2D;
import gov.pelraro.headsup.info.Point3D;

import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.surface.IRajawaliSurface;
import org.rajawali3d.surface.RajawaliSurfaceView;

public class ModelViewer extends RelativeLayout implements ITypeListener, HelmetRenderer.RendererDelegate {

    /**
     * The only event type this view fires, sent when the renderer reports a tap on the helmet.
     */
    public enum Event {RESET}

    private HelmetRenderer renderer;
    private LoadingView loadingView;
    private FadingImageView imageView;
    private ImageView overlay;
    private Handler handler;
    /**
     * Target overlay state, set before any fade starts. It starts false, so a request to show the
     * overlay before any hide does nothing.
     */
    private boolean overlayHidden;
    private final TypeListener typeListener = new TypeListener();

    public ModelViewer(Context context) {
        super(context);
        initialize(context);
    }

    public ModelViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ModelViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * All three constructors run this. Views are added back to front: surface, overlay, full
     * image, then loading view. The loading view therefore covers everything until the scene
     * loads, and the full image covers the overlay.
     */
    private void initialize(Context context) {
        RajawaliSurfaceView surface = new RajawaliSurfaceView(context);
        surface.setFrameRate(60.0);
        surface.setRenderMode(IRajawaliSurface.RENDERMODE_WHEN_DIRTY);

        // Renderer callbacks may arrive off the UI thread, so sceneLoaded posts its view change
        // through this main-looper handler.
        handler = new Handler (Looper.getMainLooper());
        loadingView = new LoadingView(context);
        imageView = new FadingImageView(context);
        overlay = new ImageView(context);

        renderer = new HelmetRenderer(getContext());
        renderer.setDelegate(this);
        surface.setSurfaceRenderer(renderer);
        renderer.setSurfaceView(surface);

        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView.startLoading();
    }

    public void setHelmet(Helmet helmet) {
        // Looks up a raw resource named after the helmet's file name plus "_obj", so file name "x"
        // resolves raw "x_obj". Android's getIdentifier returns 0 when there is no such resource.
        int id = getResources().getIdentifier(helmet.getFileName() + "_obj","raw", getContext().getPackageName());
        renderer.setHelmetFile(id);
    }

    public void setImageHidden(boolean hidden, boolean animated) {
        imageView.setHidden(hidden, animated);
        // Touch on the model is enabled only while the full image is hidden, so gestures can't
        // turn the helmet underneath a visible image.
        renderer.setTouchEnabled(hidden);
    }

    public void setImageDrawable(int id) {
        imageView.fadeDrawable(id);
    }

    public void resetModel() {
        setOverlayHidden(true, false);
        showHeadband(false);
        // Returns to zero rotation at scale 1 with no completion callback.
        rotateTo(new Point3D(0, 0, 0), 1.0f, null);
    }

    public void showHeadband(boolean show) {
        renderer.showHeadband(show);
    }

    public void rotateTo(Point3D rotation, float scale, IListener completion) {
        Vector3 vector = new Vector3(rotation.getX(), rotation.getY(), rotation.getZ());
        renderer.rotateTo(vector, scale, completion);
    }

    public void setOverlayImage(Overlay overlay) {
        if (overlay.getImage() != null) {
            // Nothing happens when the overlay has no image name. The drawable must be set before
            // alignOverlay runs, because alignOverlay reads its intrinsic size.
            int id = getResources().getIdentifier(overlay.getImage(), "drawable", getContext().getPackageName());
            this.overlay.setImageDrawable(getResources().getDrawable(id));
            alignOverlay(overlay.getPosition(), overlay.getWidth());
            setOverlayHidden(false, true);
        }
    }

    public boolean isOverlayHidden() {
        return overlayHidden;
    }

    public void setOverlayHidden(final boolean hidden, boolean animated) {
        if (overlayHidden != hidden) {
            overlayHidden = hidden;
            // A call that matches the current flag has already returned above. A non-animated call
            // applies the final state at once.
            if (!animated) {
                setOverlayHidden(hidden);
            } else {
                // The view is made visible first so that a fade-in can be seen.
                overlay.setVisibility(VISIBLE);
                // Fades alpha to 0 or 1 over 300 ms. Both end and cancel apply the final
                // visibility and alpha, so an interrupted fade still lands in the target state.
                ObjectAnimator anim = ObjectAnimator.ofFloat(overlay, "alpha", hidden ? 0.0f : 1.0f);
                anim.setDuration(300);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setOverlayHidden(hidden);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        setOverlayHidden(hidden);
                    }
                });
                anim.start();
            }
        }
    }

    /**
     * Width and both offsets scale with the helmet's width. For example, helmet width 400,
     * percentWidth 0.5, a 100x50 drawable, a 1000x800 view and position (0.25, -0.1) give width
     * 200 and height 100. The centre is (600, 360) and the top-left is (500, 310).
     */
    private void alignOverlay(Point2D position, double percentWidth) {
        int baseWidth = renderer.getHelmetWidth();

        double width = baseWidth * percentWidth;
        double height = (overlay.getDrawable().getIntrinsicHeight() / (double)overlay.getDrawable().getIntrinsicWidth()) * width;
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int x = (int) (centerX + (baseWidth * position.getX()));
        int y = (int) (centerY + (baseWidth * position.getY()));

        // The layout params are changed in place. The cast holds because the overlay was added
        // with RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)overlay.getLayoutParams();
        params.height = (int)height;
        params.width = (int)width;

        overlay.setX((float)(x - width / 2));
        overlay.setY((float)(y - height / 2));
    }

    /**
     * Applies the end state with no animation and leaves the overlayHidden flag alone. INVISIBLE
     * keeps the overlay's place in the layout.
     */
    private void setOverlayHidden(boolean hidden) {
        overlay.setVisibility(hidden ? INVISIBLE : VISIBLE);
        overlay.setAlpha(hidden ? 0.0f : 1.0f);
    }

    @Override
    public void sceneLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingView.stopLoading();
            }
        });
    }

    @Override
    public void helmetTapped() {
        fireListeners(Event.RESET);
    }

    @Override
    public void helmetMoved() {
        // Any move of the model fades the overlay out. This is a no-op when it is already hidden.
        setOverlayHidden(true, true);
    }

    /* ITypeListener */

    @Override
    public void addListener(Enum<?> type, IListener listener) {
        // Each ITypeListener method passes straight through to the shared typeListener.
        typeListener.addListener(type, listener);
    }

    @Override
    public void fireListeners(Enum<?> type) {
        typeListener.fireListeners(type);
    }

    @Override
    public <T> void addListener(Enum<?> type, IItemListener<T> listener) {
        typeListener.addListener(type, listener);
    }

    @Override
    public <T> void fireListeners(Enum<?> type, T item) {
        typeListener.fireListeners(type, item);
    }
}
