/*
 * Builds the disclaimer page as a vertical sequence: an intro line, a one-bullet list on the
 * privacy policy, a thin gray separator, then a smaller label holding the all-caps warranty text.
 * Everything goes through the inherited addContentText, addContentView and addLabel calls, so the
 * order of calls here is the order on screen. getType ties the page to About.DISCLAIMER, which
 * AboutActivity uses for this page's title, header image and menu entry.
 */
package gov.pelraro.headsup.about;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.widget.BulletList;
import gov.pelraro.headsup.gc.FontTextView;
import gov.pelraro.headsup.gc.util.GCUI;

/**
 * The disclaimer about view
 */
public class DisclaimerAbout extends AboutView {

    public DisclaimerAbout(Context context) {
        super(context);

        // The trailing newline leaves a blank line before the bullet list.
        addContentText("When using these features in CDC's HEADS UP Concussion and Helmet Safety " +
                "application, please note:\n");

        BulletList list = new BulletList(context);
        list.setBulletColor(R.color.bg_light_blue);
        list.addBullet("CDC's HEADS UP Concussion and Helmet Safety application follows the CDC.gov privacy policy. " +
                "CDC will not share or sell any personal information obtained from users with any other organization " +
                "or government agency except as required by law. Additional CDC online policies and regulations are " +
                "available at http://www.pelraro.gov/Other/policies.html");
        addContentView(list);

        // create separator
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        GCUI.dpToPixels(getResources(), 1));
        // Full width and 1 dp tall, with a 6 dp top margin; both dp values go through
        // GCUI.dpToPixels before being used as layout sizes.
        params.topMargin = GCUI.dpToPixels(getResources(), 6);

        View separator = new View(context);
        separator.setBackgroundColor(getResources().getColor(R.color.separator_gray));
        separator.setLayoutParams(params);
        addContentView(separator);

        // The returned label is configured afterwards: text size 15 in density-independent units,
        // and leading and trailing newlines pad the text above and below.
        FontTextView label = addLabel();
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        label.setText("\nTHE MATERIALS EMBODIED IN THIS SOFTWARE ARE PROVIDED TO YOU " +
                "\"AS-IS\" AND WITHOUT WARRANTY OF ANY KIND, EXPRESSED, " +
                "IMPLIED OR OTHERWISE, INCLUDING WITHOUT LIMITATION, ANY " +
                "WARRANTY OF FITNESS FOR A PARTICULAR PURPOSE. IN NO EVENT " +
                "SHALL THE CENTERS FOR DISEASE CONTROL AND PREVENTION (CDC) OR " +
                "THE UNITED STATES (U.S.) GOVERNMENT BE LIABLE TO YOU OR ANYONE ELSE FOR ANY " +
                "DIRECT, SPECIAL, INCIDENTAL, INDIRECT OR " +
                "CONSEQUENTIAL DAMAGES OF ANY KIND, OR ANY DAMAGES WHATSOEVER, " +
                "INCLUDING WITHOUT LIMITATION, LOSS OF PROFIT, LOSS OF USE, " +
                "SAVINGS OR REVENUE, OR THE CLAIMS OF THIRD PARTIES, WHETHER OR " +
                "NOT CDC OR THE U.S. GOVERNMENT HAS BEEN ADVISED OF THE POSSIBILITY" +
                " OF SUCH LOSS, HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, " +
                "ARISING OUT OF OR IN CONNECTION WITH THE POSSESSION, USE OR PERFORMANCE " +
                "OF THIS SOFTWARE.\n\n");
    }

    @Override
    public About getType() {
        // Fixed type that AboutActivity reads for this page's menu entry, title and header image.
        return About.DISCLAIMER;
    }
}
