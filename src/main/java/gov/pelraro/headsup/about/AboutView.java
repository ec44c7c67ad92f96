/*
 * Base for about pages: a TypeView whose type is an About value.
 */
package gov.pelraro.headsup.about;

import android.content.Context;

import gov.pelraro.headsup.common.TypeView;

/**
 * Abstract about view
 */
public abstract class AboutView extends TypeView<About> {

    public AboutView(Context context) {
        super(context);
    }

}
