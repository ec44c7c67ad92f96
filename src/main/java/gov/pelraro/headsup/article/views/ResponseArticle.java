/*
 * Builds, entirely in its constructor, a fixed article on responding to a suspected concussion by
 * calling the ArticleView add methods in reading order: intro text, a StepView of three styled
 * steps, a warning paragraph, a bold heading, care text, a BulletList of details to record, text
 * on tests, and a promo. getType returns Article.RESPONSE as this view's identity, and nothing is
 * stored or changed after construction.
 */
package gov.pelraro.headsup.article.views;

import android.content.Context;
import android.text.Html;

import gov.pelraro.headsup.article.Article;
import gov.pelraro.headsup.article.ArticleView;
import gov.pelraro.headsup.common.widget.BulletList;
import gov.pelraro.headsup.common.widget.StepView;

public class ResponseArticle extends ArticleView {

	public ResponseArticle(Context context) {
		super(context);
		
		// The trailing blank lines separate this intro from the step list that follows it.
		addContentText("A child or teen with a concussion needs to be seen by a medical provider. If you think your child or teen has a concussion, contact their health care professional.\n\n" +
				"If the concussion happened while playing sports, you should also:\n\n");
		
		StepView step = new StepView(context);
		// Html.fromHtml turns the b and u tags into styled spans, so each step opens with a bold
		// sentence; the second step also underlines its time limit.
		step.addStep(Html.fromHtml("<b>Remove the athlete from play.</b> When in doubt, sit them out!"));
		step.addStep(Html.fromHtml("<b>Keep an athlete with a possible concussion out of play the <u>same day of the injury</u> and until cleared by a health care provider.</b> Do not try to judge the severity of the injury yourself. Only a health care provider should assess an athlete for a possible concussion."));
		step.addStep(Html.fromHtml("<b>Ask for written instructions from the athlete’s health care provider on return to school and play.</b> These instructions should include information about when they can return to school and play and what steps you should take help them return to school and play safely."));
		// A fresh layout pass is requested once all three steps are in, before the widget is
		// handed to addContentView.
		step.requestLayout();
		addContentView(step);
		
		addContentText("\nChildren or teens who return to play too soon—while the brain is still healing—have a greater chance of getting another concussion. A repeat concussion that occurs while the brain is still healing from the first can be very serious and affect your child for a lifetime. It can even be fatal.\n");
		
		addContentBoldText("Seeking Care");
		
		// This text ends on a colon with no newline, so it leads straight into the bullet list
		// built next.
		addContentText("Most children and teens are treated in the emergency department or in a medical office after a concussion and get to go home that day. However, when the injury is more serious, your child or teen may need to stay in the hospital overnight.\n\n" +
				"Be sure to tell the medical provider if your child or teen is taking medications—prescription, over-the-counter medicines, or \"natural remedies.\" Also, when possible, write down and share the following information:");
		BulletList bulletedList = new BulletList(context);
		bulletedList.addBullet("Cause of the injury and strength of the hit or blow to the head or body");
		bulletedList.addBullet("Any loss of consciousness (passed out/knocked out) and if so, for how long");
		bulletedList.addBullet("Any memory loss immediately after the injury");
		bulletedList.addBullet("Any seizures (shaking or twitching) immediately after the injury");
		bulletedList.addBullet("Number of previous concussions (if any)");
		addContentView(bulletedList);
		
		addContentText("Your child’s or teen’s medical provider may do a scan of his or her brain (such as a CT scan) to look for signs of a more serious brain injury. Other tests such as \"neuropsychological\" or \"neurocognitive\" tests may also be performed. These tests help assess your child’s or teen’s learning and memory skills, their ability to pay attention or concentrate, and how quickly he or she can think and solve problems. These tests can help their medical provider identify the effects of the concussion.");
		
		// The promo takes a quoted line, a possessive label and the address of a PDF document.
		addPromo("\"My doctor says CDC's online training saved my life.\"",
				"Cole's",
				"http://www.pelraro.gov/concussion/pdf/Coles_Story_One_Pager-a.pdf");
		
	}

	@Override
	public Article getType() {
		return Article.RESPONSE;
	}

}
