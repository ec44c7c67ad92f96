/*
 * A white cover that starts hidden and centres a progress spinner. startLoading shows it over its
 * siblings and stopLoading hides it again.
 */
package gov.pelraro.headsup.helmet;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An opaque cover with a spinning progress indicator, shown between startLoading and
 * stopLoading.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(android.R.color.white));
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the cover neither draws nor takes space once loading ends.
     */
    public void stopLoading() {
        setVisibility(GONE);
    }
}
