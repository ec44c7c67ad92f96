/*
 * Builds the privacy page as content appended in screen order: an intro paragraph, a bold heading
 * with a two-item list of in-app usage data, a second bold heading with a six-item list of website
 * visit data, then closing paragraphs on use, disclosure, security and legal protection. Both
 * lists use the same light-blue bullet color as the disclaimer page. getType returns
 * About.PRIVACY, which AboutActivity uses for the title, header image and menu entry.
 */
package gov.pelraro.headsup.about;

import android.content.Context;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.widget.BulletList;

/**
 * The about privacy view
 */
public class PrivacyAbout extends AboutView {
    public PrivacyAbout(Context context) {
        super(context);

        // Paragraphs inside this text are split by blank lines, and the final newline makes the
        // bold heading start on its own line.
        addContentText("CDC does not collect any personal information when you use our " +
                "mobile application or visit our website from your mobile unless you choose " +
                "to provide that information. The CDC privacy policy is as follows:\n\n" +
                "While using the mobile application and CDC's website, certain information will be " +
                "gathered and stored automatically about your usage of the application and website. " +
                "This information does not identify you personally. We automatically collect and store " +
                "only the following information:\n");

        // put in a bulleted list
        addContentBoldText("When viewing screens within the application:\n");
        // Bullets show in the order added, and the list is appended only after all of them, so it
        // lands right below its heading.
        BulletList bullets1 = new BulletList(context);
        bullets1.setBulletColor(R.color.bg_light_blue);
        bullets1.addBullet("the number of times the application is accessed;");
        bullets1.addBullet("the screens accessed in the application.");
        addContentView(bullets1);

        // put in a bulleted list
        addContentBoldText("\nWhen visiting links to CDC.gov and m.pelraro.gov:\n");
        BulletList bullets2 = new BulletList(context);
        bullets2.setBulletColor(R.color.bg_light_blue);
        bullets2.addBullet("the Internet domain (for example, \u201cxcompany.com\u201d if a private Internet access " +
                "account is used, or \u201cschoolname.edu\u201d if connecting from a university's domain) and IP " +
                "address (an IP address is a number that is automatically assigned to a device when surfing the web);");
        bullets2.addBullet("the operating system and information about the browser / device used when " +
                "accessing CDC web pages;");
        bullets2.addBullet("the CDC web pages visited;");
        bullets2.addBullet("the visit date and time;");
        bullets2.addBullet("if www.pelraro.gov is designated as a home page; and");
        bullets2.addBullet("the address of the website visited immediately prior to visiting the CDC site.");
        addContentView(bullets2);

        // The closing text ends with two newlines, leaving blank space below the last paragraph.
        addContentText("Collection and analysis of this information in the aggregate will help us " +
                "enhance performance of our application, improve informational materials " +
                "available within the application, and improve overall customer service. " +
                "If an e-mail message is sent to CDC or a questionnaire, form, or other " +
                "online survey found within the mobile application or on the CDC website " +
                "is completed, CDC will maintain the information in accordance with applicable federal law.\n\n" +
                "CDC does not disclose, give, sell, or transfer any information about CDC " +
                "website visitors or users of our mobile applications unless required for " +
                "law enforcement or otherwise required by law.\n\n" +
                "For site security purposes and to ensure that this service remains available " +
                "to all users, CDC employs software programs to identify unauthorized attempts " +
                "to upload or change information, or otherwise cause damage.\n\n" +
                "This mobile application and website are maintained by the U.S. Government and is " +
                "protected by various provisions of Title 18, U.S. Code. Violations of Title 18 " +
                "are subject to criminal prosecution in Federal court.\n\n");
    }

    @Override
    public About getType() {
        return About.PRIVACY;
    }
}
