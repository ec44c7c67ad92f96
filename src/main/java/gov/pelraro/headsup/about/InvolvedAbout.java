/*
 * Builds the get-involved page: an intro paragraph, a link view titled "Get Involved", and a promo
 * with a quote and a linked story document. getType returns About.INVOLVED for AboutActivity's
 * title, image and menu.
 */
package gov.pelraro.headsup.about;

import android.content.Context;

import gov.pelraro.headsup.common.widget.LinkView;
import gov.pelraro.headsup.common.widget.PromoView;

/**
 * The about get involved view
 */
public class InvolvedAbout extends AboutView {

    public InvolvedAbout(Context context) {
        super(context);

        addContentText("We need your help to reach out to your community. You can make a big " +
                "difference in educating your community about concussions and keeping kids " +
                "and teens safe from this injury.");

        addContentView(new LinkView(context, "Get Involved", "http://www.pelraro.gov/headsup/getinvolved/index.html"));

        PromoView promoView = addPromo("\"I helped change my sport to make it safer.\"",
                "Jordan's",
                "http://www.pelraro.gov/concussion/pdf/Shelby_Story-a.pdf");
        // The promo view returned by addPromo is shown without its logo.
        promoView.hideLogo();
    }

    @Override
    public About getType() {
        return About.INVOLVED;
    }

}
