/*
 * Builds, for one helmet, a map from section key to an ordered list of slides by reading two
 * plists from assets. The selector plist is an array indexed by helmet index, where each entry is
 * a list of sections and each section is a list of slide dictionaries. The overlays plist is a
 * dictionary of named presets. A slide's text, full image and overlay come from a preset it names,
 * and keys in the slide dictionary override the preset's values. Any failure logs the error and
 * shows a toast, and sections already parsed stay in the map.
 */
package gov.pelraro.headsup.info;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import gov.pelraro.headsup.helmet.Helmet;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelmetInfo {

    /**
     * Keys read from slide dictionaries and overlay presets.
     */
    private static final String FULL_IMAGE = "full_image";
    private static final String SLIDE = "slide";
    private static final String POSITION = "position";
    private static final String ROTATION = "rotation";
    private static final String SCALE = "scale";
    private static final String IMAGE = "image";
    private static final String HEADBAND = "headband";
    private static final String TEXT = "text";
    private static final String WIDTH = "width";
    private static final String OVERLAY = "overlay";

    /**
     * Map keys for the first five sections, in section order.
     */
    public static final String INFO_BEFORE = "BYCHelmetInfoBefore";
    public static final String INFO_SIZE = "BYCHelmetInfoSize";
    public static final String INFO_FIT = "BYCHelmetInfoFit";
    public static final String INFO_CARE = "BYCHelmetInfoCare";
    public static final String INFO_DOS = "BYCHlemetInfoDos";

    /**
     * Only the constructor fills this. Every section past the fifth gets key "NA", so a later one
     * replaces the earlier one.
     */
    private Map<String, List<Slide>> slides = new HashMap<>();
    private Helmet helmet;

    public HelmetInfo(Context context, Helmet helmet) {
        this.helmet = helmet;
        AssetManager assets = context.getResources().getAssets();

        // Both streams are closed by try-with-resources. A plist of an unexpected shape or a
        // helmet index out of range raises an exception, which lands in the catch below.
        try (InputStream selectorStream = assets.open("plists/helmet_selector.plist");
                InputStream overlayStream = assets.open("plists/helmet_overlays.plist")) {
            NSArray helmetInfo = (NSArray) PropertyListParser.parse(selectorStream);
            NSDictionary overlayInfo = (NSDictionary) PropertyListParser.parse(overlayStream);
            NSArray selected = (NSArray)helmetInfo.objectAtIndex(helmet.getIndex());
            for (int i = 0; i < selected.count(); i++) {
                NSArray sec = (NSArray)selected.objectAtIndex(i);
                List<Slide> theSlides = new ArrayList<>();

                for (int j = 0; j < sec.count(); j++) {
                    NSDictionary item = (NSDictionary)sec.objectAtIndex(j);
                    Slide slide = new Slide();

                    slide.setText(parseMainProperty(TEXT, item, overlayInfo));
                    slide.setFullImage(parseMainProperty(FULL_IMAGE, item, overlayInfo));
                    slide.setOverlay(parseOverlay(item, overlayInfo));
                    theSlides.add(slide);
                }

                // The key depends only on the section's position in the file.
                slides.put(keyForSection(i), theSlides);
            }

        } catch (Exception e) {
            // Construction still completes, so callers get whatever sections were parsed before
            // the failure.
            e.printStackTrace();
            Toast.makeText(context, "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    public Map<String, List<Slide>> getSlides() {
        return slides;
    }

    public Helmet getHelmet() {
        return helmet;
    }

    /**
     * Returns null when the slide has no "overlay" key or the key names no preset. Fields that are
     * missing resolve to defaults: zero position and rotation, 0.0 scale and width, a null image,
     * and headband false.
     */
    private Overlay parseOverlay(NSDictionary slide, NSDictionary overlayInfo) {
        Overlay overlay = null;
        NSObject id = slide.objectForKey(OVERLAY);
        if (id != null && overlayInfo.objectForKey(id.toString()) != null) {
            NSDictionary info = (NSDictionary) overlayInfo.objectForKey(id.toString());
            overlay = new Overlay();
            overlay.setPosition(parsePoint(overlayProperty(POSITION, info, slide)));
            overlay.setRotation(parseRotation(overlayProperty(ROTATION, info, slide)));
            overlay.setScale(parseDouble(overlayProperty(SCALE,info, slide)));
            overlay.setWidth(parseDouble(overlayProperty(WIDTH, info, slide)));
            overlay.setImage(overlayProperty(IMAGE, info, slide));
            overlay.setShowHeadband(parseBool(overlayProperty(HEADBAND, info, slide)));
        }
        return overlay;
    }

    /**
     * Tries the preset named by the slide's "slide" key first, then the preset named by its
     * "overlay" key, then the slide's own value. For example, with slide {slide: "a", text: "T"}
     * and preset a having text "P", the result is "T", because slide keys win in overlayProperty.
     */
    private String parseMainProperty(String property, NSDictionary slide, NSDictionary overlayInfo) {
        String value;
        NSObject id = slide.objectForKey(SLIDE);
        if (id != null && overlayInfo.objectForKey(id.toString()) != null) {
            NSDictionary info = (NSDictionary)overlayInfo.objectForKey(id.toString());
            value = overlayProperty(property, info, slide);
        } else {
            id = slide.objectForKey(OVERLAY);
            if (id != null && overlayInfo.objectForKey(id.toString()) != null) {
                NSDictionary info = (NSDictionary)overlayInfo.objectForKey(id.toString());
                value = overlayProperty(property, info, slide);
            } else {
                value = slide.objectForKey(property) != null ? slide.objectForKey(property).toString() : null;
            }
        }
        return value;
    }

    /**
     * The slide's own key beats the preset's key. The result is null when neither has the key.
     */
    private String overlayProperty(String property, NSDictionary info, NSDictionary override) {
        String value;
        if (override.objectForKey(property) != null) {
            value = override.objectForKey(property).toString();
        } else if (info.objectForKey(property) != null) {
            value = info.objectForKey(property).toString();
        } else {
            value = null;
        }
        return value;
    }

    private Point2D parsePoint(String s) {
        Point2D point;
        if (s != null) {
            // Strips braces and splits on commas, so "{0.25,-0.1}" gives (0.25, -0.1). Null or
            // fewer than two parts gives the origin, and extra parts are ignored.
            String[] parts = s.replace("{","").replace("}","").split(",");
            point =  parts.length < 2 ? new Point2D(0,0) : new Point2D(parseDouble(parts[0]), parseDouble(parts[1]));
        } else {
            point = new Point2D(0,0);
        }
        return point;
    }

    private Point3D parseRotation(String s) {
        Point3D point;
        if (s != null) {
            String[] parts = s.replace("{","").replace("}","").split(",");
            // Swaps the first two components and negates them, so "{10,20,30}" gives (-20, -10,
            // 30). Fewer than three parts or null gives zero.
            point = parts.length < 3 ? new Point3D(0,0,0) : new Point3D(-parseDouble(parts[1]), -parseDouble(parts[0]), parseDouble(parts[2]));
        } else {
            point = new Point3D(0,0,0);
        }
        return point;
    }

    /**
     * Null input returns 0.0 without logging. Unparsable input is logged, then returns 0.0.
     */
    private double parseDouble(String value) {
        if (value != null) {
            try {
                return Double.parseDouble(value);
            } catch (Exception ex) {
                Log.e("PARSE","Error parsing: " + value);
            }
        }
        return 0.0;
    }

    private boolean parseBool(String value) {
        if (value != null) {
            value = value.toLowerCase();
            // Accepts "true", "yes" or "1" in any case. Anything else, including null, is false.
            return value.equals("true") || value.equals("yes") || value.equals("1");
        }
        return false;
    }

    /**
     * Indices 0 to 4 map to the INFO constants in order, and any other index maps to "NA".
     */
    private String keyForSection(int num) {
        String key = "NA";
        switch (num) {
            case 0:
                key = INFO_BEFORE;
                break;
            case 1:
                key = INFO_SIZE;
                break;
            case 2:
                key = INFO_FIT;
                break;
            case 3:
                key = INFO_CARE;
                break;
            case 4:
                key = INFO_DOS;
                break;
        }
        return key;
    }
}
