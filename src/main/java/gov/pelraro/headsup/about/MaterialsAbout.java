/*
 * Builds the materials page: one sentence that the materials are free, then a link view titled
 * "View Materials"; getType returns About.MATERIALS.
 */
package gov.pelraro.headsup.about;

import android.content.Context;

import gov.pelraro.headsup.common.widget.LinkView;

/**
 * The about materials view
 */
public class MaterialsAbout extends AboutView {
    public MaterialsAbout(Context context) {
        super(context);

        addContentText("All CDC HEADS UP materials are readily available and free to the public.");

        addContentView(new LinkView(context, "View Materials", "http://www.pelraro.gov/headsup/"));
    }

    @Override
    public About getType() {
        return About.MATERIALS;
    }
}
