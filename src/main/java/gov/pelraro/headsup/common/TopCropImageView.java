package gov.pelraro.headsup.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image view that scales its image to cover the whole view, keeping the top edge and cropping
 * the bottom (and both sides evenly).
 */
public class TopCropImageView extends ImageView {

	public TopCropImageView(Context context) {
		super(context);
		// MATRIX makes the view draw with the image matrix that setFrame sets. The other scale
		// types would ignore that matrix.
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Layout always passes through here, including the relayout a new drawable of another size
	 * requests, so the matrix follows both the frame and the image.
	 */
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		final boolean changed = super.setFrame(l, t, r, b);
		final Drawable drawable = getDrawable();
		final int width = r - l - getPaddingLeft() - getPaddingRight();
		final int height = b - t - getPaddingTop() - getPaddingBottom();
		if ((drawable != null) && (drawable.getIntrinsicWidth() > 0) &&
				(drawable.getIntrinsicHeight() > 0)) {
			// The larger ratio covers both sides. A 100x200 view over a 50x50 image scales by 4,
			// so the image is 200 wide and 50 is cut on each side.
			final float scale = Math.max((float) width / drawable.getIntrinsicWidth(),
					(float) height / drawable.getIntrinsicHeight());
			final Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			// Only x is offset, so the top edge stays at 0 and any extra height is cut at the
			// bottom.
			matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2, 0);
			setImageMatrix(matrix);
		}
		return changed;
	}

}
