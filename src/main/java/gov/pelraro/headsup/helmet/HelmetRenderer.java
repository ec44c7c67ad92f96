package gov.pelraro.headsup.helmet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import gov.pelraro.headsup.gc.util.IListener;

import org.rajawali3d.Camera2D;
import org.rajawali3d.Object3D;
import org.rajawali3d.bounds.BoundingBox;
import org.rajawali3d.lights.DirectionalLight;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.loader.ParsingException;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.methods.DiffuseMethod;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.renderer.RajawaliRenderer;

/**
 * Draws one helmet model, turned by drags and by rotateTo. The pose (orientation and scale) is
 * kept here and applied to the model on each frame, so it can be set before the model is loaded.
 */
public class HelmetRenderer extends RajawaliRenderer {

    public interface RendererDelegate {
        void sceneLoaded();
        void helmetTapped();
        void helmetMoved();
    }

    /** The camera shows this many world units across the view's width. */
    private static final double CAMERA_WIDTH = 1.0;
    /** At scale 1 the model spans this share of the view's width. */
    private static final double HELMET_SHARE = 0.6;
    private static final int ANIMATION_FRAMES = 20;
    private static final double DEGREES_PER_PIXEL = 0.5;
    private static final String HEADBAND = "headband";

    /**
     * Completions are posted through this handler so they run on the main thread, not on the GL
     * thread that calls onRender.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private RendererDelegate delegate;
    private View surfaceView;
    private int helmetFile;
    /**
     * False by default, so touches are ignored until setTouchEnabled(true).
     */
    private boolean touchEnabled;

    // Touch state, on the main thread.
    private float lastX;
    private float lastY;
    private boolean dragging;

    // The pose and its animation, shared between the main and GL threads under poseLock.
    private final Object poseLock = new Object();
    private final Quaternion orientation = new Quaternion();
    private double scale = 1.0;
    private final Quaternion startOrientation = new Quaternion();
    private final Quaternion endOrientation = new Quaternion();
    private double startScale;
    private double endScale;
    /**
     * Starting at ANIMATION_FRAMES means no animation runs until rotateTo sets frame to 0.
     */
    private int frame = ANIMATION_FRAMES;
    private IListener completion;
    private boolean headbandShown;
    /**
     * Null until initScene loads the model, and still null if parsing failed. A pose set in the
     * meantime is kept and applied once it is set.
     */
    private Object3D helmet;
    private Object3D headband;
    private double baseScale;

    public HelmetRenderer(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(RendererDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Touches on the surface view are handed to this renderer.
     */
    public void setSurfaceView(View surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so this view keeps getting the MOVE and UP
                // events of the gesture.
                onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * The raw resource id of the helmet's OBJ file, loaded when the scene is set up.
     */
    public void setHelmetFile(int helmetFile) {
        this.helmetFile = helmetFile;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void showHeadband(boolean show) {
        synchronized (poseLock) {
            headbandShown = show;
        }
    }

    /**
     * Turns the model to the given angles about x, y and z (in degrees) and scale over
     * ANIMATION_FRAMES frames, then calls completion (if any) on the main thread. Before the model
     * is loaded, the pose is kept for the load and completion is called at once.
     */
    public void rotateTo(Vector3 degrees, float scale, IListener completion) {
        // fromEuler takes yaw, pitch and roll, so y goes first as yaw and x goes second as pitch.
        Quaternion target = new Quaternion().fromEuler(degrees.y, degrees.x, degrees.z);
        synchronized (poseLock) {
            if (helmet != null) {
                // The animation starts from the current pose, so a call made mid-animation carries
                // on from there. It replaces the earlier completion, which then never runs.
                startOrientation.setAll(orientation);
                endOrientation.setAll(target);
                startScale = this.scale;
                endScale = scale;
                frame = 0;
                this.completion = completion;
                return;
            }
            orientation.setAll(target);
            this.scale = scale;
        }
        // With no model yet, this runs at once on the caller's thread, outside the lock.
        if (completion != null) {
            completion.handle();
        }
    }

    /**
     * The model's width on screen in pixels at the current scale, facing front.
     */
    public int getHelmetWidth() {
        synchronized (poseLock) {
            // A view 1000 pixels wide at scale 1 gives 600 pixels. setSurfaceView must have been
            // called first.
            return (int) (surfaceView.getWidth() * HELMET_SHARE * scale);
        }
    }

    @Override
    protected void initScene() {
        Camera2D camera = new Camera2D();
        camera.setWidth(CAMERA_WIDTH);
        // The height keeps the viewport's aspect ratio so world units stay square. A 1000x500
        // viewport gives 0.5 units of height.
        camera.setHeight(CAMERA_WIDTH * getViewportHeight() / getViewportWidth());
        camera.setProjectionMatrix(getViewportWidth(), getViewportHeight());
        getCurrentScene().replaceAndSwitchCamera(camera, 0);
        getCurrentScene().setBackgroundColor(0xffffffff);

        DirectionalLight light = new DirectionalLight(0.5, -0.5, -1.0);
        light.setPower(1.5f);
        getCurrentScene().addLight(light);

        try {
            LoaderOBJ loader = new LoaderOBJ(mContext.getResources(), mTextureManager, helmetFile);
            loader.parse();
            Object3D model = loader.getParsedObject();

            // Colour each part and find the bounds of the whole model.
            Vector3 min = new Vector3(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
            Vector3 max = new Vector3(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
            for (int i = 0; i < model.getNumChildren(); i++) {
                Object3D part = model.getChildAt(i);
                Material material = new Material();
                material.enableLighting(true);
                material.setDiffuseMethod(new DiffuseMethod.Lambert());
                // The part named HEADBAND gets its own colour; all other parts share one.
                material.setColor(HEADBAND.equals(part.getName()) ? 0xff1b5fa8 : 0xffcccccc);
                part.setMaterial(material);

                BoundingBox box = part.getGeometry().getBoundingBox();
                min.setAll(Math.min(min.x, box.getMin().x), Math.min(min.y, box.getMin().y), Math.min(min.z, box.getMin().z));
                max.setAll(Math.max(max.x, box.getMax().x), Math.max(max.y, box.getMax().y), Math.max(max.z, box.getMax().z));
            }

            // The model is centred in a pivot, which turns and scales about the model's centre.
            model.setPosition(-(min.x + max.x) / 2, -(min.y + max.y) / 2, -(min.z + max.z) / 2);
            Object3D pivot = new Object3D();
            pivot.addChild(model);
            getCurrentScene().addChild(pivot);

            synchronized (poseLock) {
                // This scale makes the model span HELMET_SHARE of CAMERA_WIDTH. A model 2 units
                // wide gets 0.3.
                baseScale = CAMERA_WIDTH * HELMET_SHARE / (max.x - min.x);
                headband = model.getChildByName(HEADBAND);
                // helmet is set last, under the lock, so onRender never sees it before baseScale
                // and headband are ready.
                helmet = pivot;
            }
        } catch (ParsingException e) {
            Log.e("HelmetRenderer", "Could not load the helmet model", e);
        }

        // Also reached after a ParsingException, so the delegate hears of the scene even without a
        // model.
        delegate.sceneLoaded();
    }

    /**
     * Steps the running rotateTo animation and applies the pose to the model.
     */
    @Override
    protected void onRender(long elapsedRealtime, double deltaTime) {
        // The completion is taken under the lock but posted only after the lock is released.
        IListener finished = null;
        synchronized (poseLock) {
            if (helmet != null) {
                if (frame < ANIMATION_FRAMES) {
                    frame++;
                    // This is linear in frames, not time. At frame 10 of 20, t is 0.5, halfway
                    // between the start and end pose.
                    double t = (double) frame / ANIMATION_FRAMES;
                    orientation.slerp(startOrientation, endOrientation, t);
                    scale = startScale + (endScale - startScale) * t;
                    if (frame == ANIMATION_FRAMES) {
                        // Cleared once taken, so each completion is posted only once.
                        finished = completion;
                        completion = null;
                    }
                }
                // Applied on every frame, idle or not, so drags and showHeadband take effect on
                // the next frame.
                helmet.setOrientation(orientation);
                helmet.setScale(baseScale * scale);
                headband.setVisible(headbandShown);
            }
        }
        if (finished != null) {
            final IListener listener = finished;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.handle();
                }
            });
        }
        super.onRender(elapsedRealtime, deltaTime);
    }

    /**
     * With touch enabled, a drag turns the model and a tap (a touch that never moved past the
     * touch slop) tells the delegate.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // Once past the slop, every move counts. dx and dy are measured from the last
                // applied point, so 10 pixels right turns 5 degrees.
                if (dragging || Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                    synchronized (poseLock) {
                        // A drag ends any running animation without its completion.
                        frame = ANIMATION_FRAMES;
                        completion = null;
                        // The drag's turn is multiplied in front of the current orientation.
                        orientation.setAll(new Quaternion().fromEuler(dx * DEGREES_PER_PIXEL, dy * DEGREES_PER_PIXEL, 0).multiply(orientation));
                    }
                    delegate.helmetMoved();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    delegate.helmetTapped();
                }
                break;
        }
    }

    /**
     * A required override, left empty because this renderer ignores offsets.
     */
    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
    }
}
