/*
 * Extends TextView with a custom font attribute. At construction it reads an integer from the
 * layout attributes, finds the Font with that id and loads the matching typeface from the app's
 * assets. setFont can also be called later to switch the typeface.
 */
package gov.pelraro.headsup.gc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import gov.pelraro.headsup.R;

public class FontTextView extends TextView {
	
	
	//////////////////////////////// public types ////////////////////////////////
	
	public enum Font {
		/**
		 * The font attribute's integer is matched against these ids; a value with no match leaves
		 * the default typeface in place.
		 */
		NORMAL(0), BOLD(1), LIGHT(2), SCRIPT(3), CONDBOLD(4);
		
		private final int id;

		private Font(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}
	};
	
	
	//////////////////////////////// constructors ////////////////////////////////
	
	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseFont(context, attrs);
	}
	
	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseFont(context, attrs);
	}

	
	//////////////////////////////// public instance methods ////////////////////////////////
	
	public void setFont(Font font) {
		Context context = getContext();
		// Each call loads a new Typeface from the named asset under fonts/.
		switch(font) {
			case NORMAL:
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/bellgothic_bold.ttf"));
				break;
			case BOLD:
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/bellgothic_black.ttf"));
				break;
			case LIGHT:
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/bellgothic_light.ttf"));
				break;
			case SCRIPT:
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/coming_soon.ttf"));
				break;
			case CONDBOLD:
				setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/opensans_condbold.ttf"));
				break;
		}
	}

	
	//////////////////////////////// private instance methods ////////////////////////////////
	
	private void parseFont(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FontTextView, 0, 0);
		try {
			// The default of -1 is used when the attribute is absent, and it matches no Font.
			int fontId = a.getInteger(R.styleable.FontTextView_font, -1);
			for (Font f : Font.values()) {
				if (fontId == f.getValue()) {
					setFont(f);
					break;
				}
			}
		}
		finally {
			// The TypedArray is recycled in finally, so it is released even if loading a font
			// throws.
			a.recycle();
		}
	}

}
