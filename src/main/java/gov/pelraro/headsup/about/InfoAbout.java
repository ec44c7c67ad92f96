/*
 * Shortest about page: one paragraph on the free concussion tools, with getType returning
 * About.ABOUT; AboutActivity adds this page first.
 */
package gov.pelraro.headsup.about;

import android.content.Context;

/**
 * The about info
 */
public class InfoAbout extends AboutView {
    public InfoAbout(Context context) {
        super(context);

        addContentText("CDC has created free tools for youth and high school sports " +
                "coaches, parents, athletes, and school and health care professionals that " +
                "provide important information on preventing, recognizing, and responding to a concussion.");
    }

    @Override
    public About getType() {
        return About.ABOUT;
    }
}
