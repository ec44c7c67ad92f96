/*
 * Builds the recovery page: an intro paragraph, a bold tips heading with a lead-in, three bullet
 * lists placed as titled items in an AccordionView, a bold post-concussive heading with its text,
 * and a promo video. Each list is built in full before it is handed to the accordion, and the
 * accordion is added to the page only after all three items are in it. getType ties the page to
 * Article.RECOVERY.
 */
package gov.pelraro.headsup.article.views;

import android.content.Context;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.Article;
import gov.pelraro.headsup.article.ArticleView;
import gov.pelraro.headsup.common.widget.AccordionView;
import gov.pelraro.headsup.common.widget.BulletList;

public class RecoveryArticle extends ArticleView {

	public RecoveryArticle(Context context) {
		super(context);
		
		// The two trailing newlines leave a blank line before the bold tips heading.
		addContentText("Rest is very important after a concussion because it helps the brain heal."
				+ " Your child or teen may need to limit activities while he or she is recovering"
				+ " from a concussion. Physical activities or activities that involve a lot of"
				+ " concentration, such as studying, working on the computer, or playing video"
				+ " games may cause concussion symptoms (such as headache or tiredness) to come"
				+ " back or get worse. After a concussion, physical and cognitive activities\u2014such"
				+ " as concentration and learning\u2014should be carefully monitored by a medical"
				+ " provider. As the days go by, your child or teen can expect to slowly feel"
				+ " better.\n\n");

		// Bold text used as a section heading for the accordion that follows.
		addContentBoldText("Tips to Help Feel Better After a Concussion");
		addContentText("Parents can help their child or teen feel better by being active in their recovery:\n");

		// This list becomes the body of the first accordion item, so its bullets must be about
		// rest.
		BulletList firstBullets = new BulletList(context);
		firstBullets.addBullet("Have your child or teen get plenty of rest. Keep a regular sleep routine,"
				+ " including no late nights and no sleepovers.");
		firstBullets.addBullet("Make sure your child or teen avoids high-risk/high-speed activities that"
				+ " could result in another bump, blow, or jolt to the head or body, such as"
				+ " riding a bicycle, playing sports, climbing playground equipment, and riding"
				+ " roller coasters. Children and teens should not return to these types of activities"
				+ " until their medical provider says they are well enough.");
		firstBullets.addBullet("Share information about concussion with siblings, teachers, counselors,"
				+ " babysitters, coaches, and others who spend time with your child or teen."
				+ " This can help them understand what has happened and how to help.");

		// This list becomes the body of the second item, about returning to activities.
		BulletList secondBullets = new BulletList(context);
		secondBullets.addBullet("When your child\u2019s or teen\u2019s medical provider says they are well enough,"
				+ " make sure they return to their normal activities slowly, not all at once.");
		secondBullets.addBullet("Talk with their medical provider about when your child or teen should return"
				+ " to school and other activities and how you can help him or her deal with"
				+ " any challenges during their recovery. For example, your child may need to"
				+ " spend less time at school, rest often, or be given more time to take tests.");
		secondBullets.addBullet("Ask your child\u2019s or teen\u2019s medical provider when he or she can safely drive a car or ride a bike.");

		// This list becomes the body of the third item, about the medical provider. Its last
		// bullet repeats the advice in the post-concussive text below.
		BulletList thirdBullets = new BulletList(context);
		thirdBullets.addBullet("Give your child or teen only medications that are approved by their medical provider.");
		thirdBullets.addBullet("If your child or teen already had a medical condition at the time of their"
				+ " concussion (such as ADHD or chronic headaches), it may take longer for them"
				+ " to recover from a concussion. Anxiety and depression may also make it harder"
				+ " to adjust to the symptoms of a concussion.");
		thirdBullets.addBullet("There are many people who can help you and your family as your child or"
				+ " teen recovers. You do not have to do it alone. Keep talking with your medical"
				+ " provider, family members, and loved ones about how your child or teen is feeling."
				+ " If you do not think he or she is getting better, tell your medical provider.");

		AccordionView accordion = new AccordionView(context);
		// The text size is set before any item is added.
		accordion.setTextSize(16);
		// Items take their titles and bodies in the order of these calls, and each list is passed
		// as a view, not as text.
		accordion.addItem("Rest is Key to Help the Brain Heal", firstBullets);
		accordion.addItem("Return Slowly to Activities", secondBullets);
		accordion.addItem("Talk to Their Medical Provider", thirdBullets);
		
		addContentView(accordion);

		// The leading newline puts a gap between the accordion and this heading.
		addContentBoldText("\nPost-Concussive Syndrome:");
		// Each pair of newlines starts a new paragraph, because this is plain text rather than
		// HTML.
		addContentText("While most people with a concussion feel better within a couple of weeks,"
				+ " for some symptoms will last for months or longer.\n\nIf your child or teen"
				+ " has concussion symptoms that last weeks to months after the injury, their"
				+ " medical provider may talk to you about post-concussive syndrome.\n\nThere"
				+ " are many people who can help you and your family as your child or teen recovers."
				+ " You do not have to do it alone. Keep talking with your medical provider,"
				+ " family members, and loved ones about how your child or teen is feeling. If"
				+ " you do not think he or she is getting better, tell your medical provider.");

		// The quotation caption and the thumbnail drawable go with the YouTube video id in the
		// last argument.
		addPromoVideo("\"You are gonna get better. It's just gonna take time.\"", R.drawable.ui_movie_mom, "Gc6rxPQ1_Sc");
	}

	@Override
	public Article getType() {
		return Article.RECOVERY;
	}
}
