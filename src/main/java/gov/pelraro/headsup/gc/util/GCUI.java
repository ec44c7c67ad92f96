package gov.pelraro.headsup.gc.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Small set of utilities for useful UI operations
 */
public class GCUI
{
    /**
     * Cached from the first Resources passed in and reused for every later call.
     */
    private static Double densityScale;

    /** Get a drawable for a state selector for a particular resource id */
    public static Drawable getSelectorForResource (final Context context, final int resourceId)
    {
        return getSelectorForResource(context.getResources(), resourceId);
    }

    /** Get a drawable for a state selector for a particular resource id */
    public static Drawable getSelectorForResource (final Resources resources, final int resourceId)
    {
        final Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        return getSelectorForBitmap(resources, bitmap);
    }

    /** Get a drawable for a state selector for a particular bitmap */
    public static Drawable getSelectorForBitmap (final Resources resources, final Bitmap normal)
    {
        final Bitmap darkened = darken(normal);
        final Drawable darkenedDrawable = new BitmapDrawable(resources, darkened);

        final StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[] { android.R.attr.state_pressed }, darkenedDrawable);
        listDrawable.addState(new int[] { android.R.attr.state_enabled},
            new BitmapDrawable(resources, normal));
        return listDrawable;
    }

    /** Darken a bitmap */
    public static Bitmap darken (final Bitmap bitmap)
    {
        Bitmap outputBitmap = bitmap;
        if (bitmap != null)
        {
            final int height = bitmap.getHeight();
            final int width = bitmap.getWidth();
            // build filter mask
            Bitmap filteredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas filterCanvas = new Canvas(filteredBitmap);
            filterCanvas.drawARGB(0x00, 0x00, 0x00, 0x00);
            filterCanvas.drawBitmap(bitmap, 0, 0, null);
            // SRC_IN keeps the source alpha and fills opaque pixels with black at 0x66, which is
            // about 40%, so transparent areas stay transparent.
            filterCanvas.drawColor(0x66000000, PorterDuff.Mode.SRC_IN); // 40% alpha mask

            // draw original image
            outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas outputCanvas = new Canvas(outputBitmap);
            outputCanvas.drawARGB(0x00, 0x00, 0x00, 0x00);
            outputCanvas.drawBitmap(bitmap, 0, 0, null);
            // Lays the translucent black mask over the original image.
            outputCanvas.drawBitmap(filteredBitmap, 0, 0, null);

        }
        return outputBitmap;
    }

    /** Converts dp to pixels */
    public static int dpToPixels (final Resources res, final int dp)
    {
        if (densityScale == null)
        {
            // 160 dpi is the baseline density, so at 320 dpi the scale is 2.0 and 10 dp becomes 20
            // px.
            densityScale = res.getDisplayMetrics().densityDpi / 160.0;
        }
        // round up: don't want to lose pixels and it isn't guaranteed that integer division of 160
        // into an int is a round number (even though it probably will be)
        return (int) Math.ceil(densityScale * dp);
    }

}
