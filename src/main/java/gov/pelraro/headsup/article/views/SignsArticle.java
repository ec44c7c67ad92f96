/*
 * Builds a fixed article on concussion signs in its constructor: intro text, then two BulletLists
 * placed inside an AccordionView instead of directly in the article, then text on timing and a
 * video promo. Only the accordion is passed to addContentView, so the lists appear solely as its
 * sections; getType returns Article.SIGNS.
 */
package gov.pelraro.headsup.article.views;

import android.content.Context;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.Article;
import gov.pelraro.headsup.article.ArticleView;
import gov.pelraro.headsup.common.widget.AccordionView;
import gov.pelraro.headsup.common.widget.BulletList;

public class SignsArticle extends ArticleView {

	public SignsArticle(Context context) {
		super(context);
		
		addContentText("Children and teens who show or report one or more of the signs and symptoms listed below, or simply say they just \"don't feel right\" after a bump, blow, or jolt to the head or body, may have a concussion or other serious brain injury.\n");
		
		// Signs a parent can see; this list is not added to the article on its own but becomes the
		// first accordion section.
		BulletList parentObservedSigns = new BulletList(context);
		parentObservedSigns.addBullet("Appears dazed or stunned");
		parentObservedSigns.addBullet("Is confused about assignment or position");
		parentObservedSigns.addBullet("Forgets an instruction");
		parentObservedSigns.addBullet("Is unsure of game, score, or opponent");
		parentObservedSigns.addBullet("Moves clumsily");
		parentObservedSigns.addBullet("Answers questions slowly");
		parentObservedSigns.addBullet("Loses consciousness (even briefly)");
		parentObservedSigns.addBullet("Shows mood, behavior, or personality changes");
		parentObservedSigns.addBullet("Can’t recall events prior to hit or fall");
		parentObservedSigns.addBullet("Can’t recall events after hit or fall");
		
		// Symptoms the child reports; like the list above, it reaches the screen only through the
		// accordion.
		BulletList childReportedSymptoms = new BulletList(context);
		childReportedSymptoms.addBullet("Headache or \"pressure\" in head");
		childReportedSymptoms.addBullet("Nausea or vomiting");
		childReportedSymptoms.addBullet("Balance problems or dizziness");
		childReportedSymptoms.addBullet("Double or blurry vision");
		childReportedSymptoms.addBullet("Sensitivity to light");
		childReportedSymptoms.addBullet("Sensitivity to noise");
		childReportedSymptoms.addBullet("Feeling sluggish, hazy, foggy, or groggy");
		childReportedSymptoms.addBullet("Concentration or memory problems");
		childReportedSymptoms.addBullet("Confusion");
		childReportedSymptoms.addBullet("Just not \"feeling right\" or \"feeling down\"");

		
		// addItem pairs a section title with the list that section holds.
		AccordionView accordion = new AccordionView(context);
		accordion.addItem("Signs Observed by Parents", parentObservedSigns);
		accordion.addItem("Symptoms Reported by Child", childReportedSymptoms);
		addContentView(accordion);
		
		// Two paragraphs in one call, separated by a blank line.
		addContentText("Signs and symptoms generally show up soon after the injury. But you may not know how serious the injury is at first and some symptoms may not show up for hours or days. For example, in the first few minutes your child or teen might be a little confused or a bit dazed, but an hour later they might not be able to remember how they got hurt.\n\n" +
				"You should continue to check for signs of concussion right after and for a few days after the injury. If your child’s or teen’s concussion signs or symptoms get worse, you should take them to the emergency department right away.");
		
		// Unlike addPromo, the video promo takes a drawable resource for its image and an
		// identifier string in place of a document address.
		addPromoVideo("\"I was super sensitive to sound and light.\"",
				R.drawable.ui_movie_molly,
				"jy7pDSIEbBU");
	}

	@Override
	public Article getType() {
		return Article.SIGNS;
	}

}
