package gov.pelraro.headsup.angled;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Fills the triangle below the line from the bottom-left to the top-right corner, which gives an
 * AngledView its slanted top edge.
 */
public class TriangleView extends View {

	private final Paint paint;
	private final Path path;

	public TriangleView(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		path = new Path();
	}

	public void setBgColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int width = getWidth();
		final int height = getHeight();
		// The path is rebuilt from the current size on every draw, so the triangle follows
		// resizes. Reset drops the previous triangle first.
		path.reset();
		path.moveTo(0, height);
		path.lineTo(width, 0);
		path.lineTo(width, height);
		path.close();
		canvas.drawPath(path, paint);
	}

}
