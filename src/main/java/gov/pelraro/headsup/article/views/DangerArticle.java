/*
 * Builds the danger-signs page from an intro paragraph, a bullet list for all ages, a heading
 * line, a short list for toddlers and infants, and a promo video. getType ties the page to
 * Article.DANGER.
 */
package gov.pelraro.headsup.article.views;

import android.content.Context;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.Article;
import gov.pelraro.headsup.article.ArticleView;
import gov.pelraro.headsup.common.widget.BulletList;

public class DangerArticle extends ArticleView {

	public DangerArticle(Context context) {
		super(context);
		
		// The string is split into pieces for line length only; each piece begins with a space so
		// the words stay apart.
		addContentText("In rare cases, a dangerous collection of blood (hematoma) may form on the brain"
				+ " after a bump, blow, or jolt to the head or body and can squeeze the brain against"
				+ " the skull. Call 9-1-1 or take your child or teen to the emergency department right"
				+ " away, if after a bump, blow, or jolt to the head or body, he or she has one or"
				+ " more of the following danger signs:");
		// The first bullet of the infant list points back to this list as "listed above", so this
		// list must stay before it.
		BulletList adultBullets = new BulletList(context);
		adultBullets.addBullet("One pupil larger than the other");
		adultBullets.addBullet("Drowsiness or unable to wake up");
		adultBullets.addBullet("A headache that gets worse and does not go away");
		adultBullets.addBullet("Weakness, numbness, or decreased coordination");
		adultBullets.addBullet("Repeated vomiting or nausea");
		adultBullets.addBullet("Slurred speech");
		adultBullets.addBullet("Convulsions or seizures (shaking or twitching)");
		adultBullets.addBullet("Not able to recognize people or places");
		adultBullets.addBullet("Increasing confusion, restlessness, or agitation");
		adultBullets.addBullet("Unusual behavior");
		adultBullets.addBullet("Loss of consciousness (passed out/knocked out). Even a brief loss of consciousness should be taken seriously.");
		addContentView(adultBullets);
		
		// Plain text that works as a heading for the infant list added below it.
		addContentText("Danger signs for toddlers and infants:");
		
		BulletList infantBullets = new BulletList(context);
		infantBullets.addBullet("Have any of the danger signs listed above");
		infantBullets.addBullet("Will not stop crying and cannot be consoled");
		infantBullets.addBullet("Will not nurse or eat");
		addContentView(infantBullets);
		
		// The escaped quotes make the caption show inside quotation marks.
		addPromoVideo("\"I hid my concussion so I could play.\"", R.drawable.ui_movie_tracy, "yIqZDbk3M40");
	}

	@Override
	public Article getType() {
		return Article.DANGER;
	}
}
