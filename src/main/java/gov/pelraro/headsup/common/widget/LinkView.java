package gov.pelraro.headsup.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.gc.FontTextView;
import gov.pelraro.headsup.gc.IActivityManager;
import gov.pelraro.headsup.gc.util.GCUI;

/**
 * Underlined blue label, styled like TypeView.addLink, that opens its url in the browser when
 * tapped.
 */
public class LinkView extends FontTextView {
	
	
	//////////////////////////////// constructors ////////////////////////////////

	public LinkView(Context context, String text, final String url) {
		super(context, null);
		setText(text);
		// OR keeps the paint flags already set and adds the underline.
		setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		setFont(Font.NORMAL);
		// Same size as the article_text labels beside it.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		setTextColor(getResources().getColor(R.color.bg_blue));
		setPadding(0, 0, 0, GCUI.dpToPixels(getResources(), 6));
		// The application context must implement IActivityManager, or the cast throws on tap. The
		// url is passed on as given.
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((IActivityManager) getContext().getApplicationContext()).launchBrowser(url);
			}
		});
	}

}
