/*
 * Builds the return-to-play page from an intro paragraph, a bold-labeled baseline paragraph, a
 * StepView with five activity steps, a closing reminder, and a promo video. getType ties the page
 * to Article.PLAY. The steps are added in the order they are meant to be followed, from light
 * exercise up to competition.
 */
package gov.pelraro.headsup.article.views;

import android.content.Context;
import android.text.Html;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.Article;
import gov.pelraro.headsup.article.ArticleView;
import gov.pelraro.headsup.common.widget.StepView;

public class PlayArticle extends ArticleView {

	public PlayArticle(Context context) {
		super(context);
		
		// The trailing newline leaves an empty line between this paragraph and the baseline
		// paragraph.
		addContentText("An athlete should return to sports practices under the care of an appropriate"
				+ " medical provider. When available, be sure to work closely with the team or school\u2019s"
				+ " certified athletic trainer. Below are five gradual steps that you, your child\u2019s"
				+ " or teen\u2019s coach, and the medical provider can use to help safely return an athlete to play."
				+ " Remember, this is a gradual process. These steps should not be done in one day,"
				+ " but instead over several days or even weeks or months. Athletes should only move"
				+ " to the next step once they no longer have symptoms at the current step.\n");
	
		// This goes through Html.fromHtml so that only the label is bold. The trailing br gives
		// the line break here, because HTML ignores a plain newline.
		addContentText(Html.fromHtml("<b>Baseline:</b> Athlete is back to their regular school activities, is no"
				+ " longer experiencing symptoms from the injury when doing normal activities, and"
				+ " received the green-light from their health care provider to begin the return to"
				+ " play process.<br>"));

		// Each addStep call adds one step in order; to change the number of steps, add or remove
		// calls here.
		StepView steps = new StepView(context);
		steps.addStep("Begin with light aerobic exercise only to increase an athlete\u2019s heart rate."
				+ " This means about 5 to 10 minutes on an exercise bike, walking, or light jogging."
				+ " No weight lifting at this point.");
		steps.addStep("Continue with activities to increase an athlete\u2019s heart rate with body or head movement."
				+ " This includes moderate jogging, brief running, moderate-intensity stationary biking,"
				+ " moderate-intensity weight lifting (reduced time and/or reduced weight from"
				+ " your usual routine).");
		steps.addStep("Add heavy non-contact physical activity, such as sprinting/running, high-intensity"
				+ " stationary biking, weightlifting, non-contact sport-specific drills (in 3 planes"
				+ " of movement).");
		steps.addStep("Athlete may return to practice and full contact (if appropriate for"
				+ " the sport) in controlled practice.");
		steps.addStep("Athlete may return to competition.");
		addContentView(steps);
		
		// The leading newline puts a gap between the step list and this reminder.
		addContentText(
			"\nREMEMBER: It is important for you and the athlete\u2019s coach to watch for concussion"
			+ " symptoms after each day\u2019s return to play progression activity. If an athlete\u2019s"
			+ " concussion symptoms come back or she or he gets new symptoms when becoming"
			+ " more active at any step, this is a sign that the athlete is pushing him or"
			+ " herself too hard. The athlete should stop these activities and the athlete\u2019s"
			+ " health care provider should be contacted. After the okay from the athlete\u2019s"
			+ " health care provider, the athlete can begin at the previous step.");

		// The caption has escaped quotes so it shows as a quotation; the last argument is a
		// YouTube video id.
		addPromoVideo("\"It's a rollercoaster. Some days I'll feel bad, and others good.\"", R.drawable.ui_movie_gary, "pirBeouSHc0");
	}

	@Override
	public Article getType() {
		return Article.PLAY;
	}
}
