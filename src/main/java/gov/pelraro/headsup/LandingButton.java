package gov.pelraro.headsup;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gov.pelraro.headsup.gc.util.GCUI;

/**
 * Landing page button class
 */
public class LandingButton {

    /**
     * All views come from the layout passed in, so every field refers to a child of that one
     * landing button layout.
     */
    private final Context context;
    private final View layout;
    private final ImageView icon;
    private final TextView text;
    private final Button button;

    /**
     * Constructor
     * @param layout the landing button layout
     */
    public LandingButton(View layout) {
        this.context = layout.getContext();
        // These ids must exist in the layout; a missing id gives null and the touch listener setup
        // below would throw.
        this.icon = (ImageView) layout.findViewById(R.id.landing_btn_icon);
        this.text = (TextView) layout.findViewById(R.id.landing_btn_text);
        this.button = (Button) layout.findViewById(R.id.landing_btn);
        this.layout = layout;

        // touch handler to highlight/unhighlight the landing button
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Press and hover events both drive the highlight, so pointer and touch input
                // share one look.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_HOVER_ENTER:
                        setHighlighted(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    // Every way a gesture can end clears the highlight, so the button is not left
                    // highlighted after a drag away or a cancelled touch.
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_HOVER_EXIT:
                        setHighlighted(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the button still gets it and the
                // click listener still fires.
                return false;
            }
        });
    }

    /**
     * Set the highlighted state
     * @param highlighted true if highlighted, false otherwise
     */
    private void setHighlighted(boolean highlighted) {
        // Normal state uses purple text on a transparent background; highlighted uses dark gray on
        // light blue.
        int textColorId = highlighted ? R.color.text_dark_gray : R.color.text_purple;
        int backgroundColorId = highlighted ? R.color.bg_light_blue : android.R.color.transparent;

        // The icon's pressed state is set by hand because the touch lands on the button, not the
        // icon.
        icon.setPressed(highlighted);
        text.setTextColor(context.getResources().getColor(textColorId));
        // The background is set on the whole layout so the highlight spans the icon and text as
        // well as the button.
        layout.setBackgroundColor(context.getResources().getColor(backgroundColorId));
    }

    /**
     * Set the icon drawable resource
     * @param drawableId the drawable resource id
     */
    public void setIcon(int drawableId) {
        // The drawable is wrapped in a selector so the icon's pressed state from setHighlighted
        // can change its look.
        icon.setImageDrawable(GCUI.getSelectorForResource(context, drawableId));
    }

    /**
     * Show the icon
     * @param show true to show, false to hide
     */
    public void showIcon(boolean show) {
        icon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the associated text
     * @param text the text
     */
    public void setText(String text) {
        this.text.setText(text);
    }

    /**
     * Set the icon padding
     * @param dp the padding in dp
     */
    public void setIconPadding(int dp) {
        Resources res = context.getResources();
        // Converts dp to pixels so the padding scales with screen density.
        int padding = GCUI.dpToPixels(res, dp);

        // The same padding is used on all four sides.
        this.icon.setPadding(padding, padding, padding, padding);
    }

    /**
     * Set the button on click listener
     * @param listener the click listener
     */
    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

}
