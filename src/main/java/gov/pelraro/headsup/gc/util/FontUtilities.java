/*
 * Loads four typefaces from bundled assets into static fields and applies them across a view tree.
 * initFonts must run before setAllFonts; until then the fields are null. setAllFonts walks the
 * tree depth first, leaves FontTextView instances alone, and gives every other TextView the loaded
 * face that matches the bold and italic style of its current typeface.
 */
package gov.pelraro.headsup.gc.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.pelraro.headsup.gc.FontTextView;

public class FontUtilities
{
    private static Typeface fontStandard;
    private static Typeface fontBold;
    private static Typeface fontItalic;
    private static Typeface fontBoldItalic;

    public static Typeface getFontStandard () { return fontStandard; }
    public static Typeface getFontBold () { return fontBold; }
    public static Typeface getFontItalic () { return fontItalic; }
    public static Typeface getFontBoldItalic () { return fontBoldItalic; }

    public static void initFonts (final Context context)
    {
        fontStandard = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
        fontItalic = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        fontBoldItalic = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
    }

    public static void setAllFonts (final View view)
    {
        // FontTextView instances are skipped entirely and keep whatever typeface they already
        // have.
        if (view instanceof FontTextView)
        {
            // do nothing here
        }
        else if (view instanceof TextView)
        {
            final TextView textView = (TextView) view;
            final Typeface font = textView.getTypeface();
            // A TextView with no typeface set gets the standard face, the same as a plain style.
            if (font == null)
            {
                textView.setTypeface(fontStandard);
            }
            else if (font.isBold() && font.isItalic())
            {
                textView.setTypeface(fontBoldItalic);
            }
            else if (font.isBold())
            {
                textView.setTypeface(fontBold);
            }
            else if (font.isItalic())
            {
                textView.setTypeface(fontItalic);
            }
            else
            {
                textView.setTypeface(fontStandard);
            }

        }
        else if (view instanceof ViewGroup)
        {
            final ViewGroup viewGroup = (ViewGroup) view;
            // Views that are neither TextView nor ViewGroup are left unchanged, and recursion goes
            // as deep as the layout tree.
            for (int i = 0; i < viewGroup.getChildCount(); i++)
            {
                setAllFonts(viewGroup.getChildAt(i));
            }
        }
    }
}
