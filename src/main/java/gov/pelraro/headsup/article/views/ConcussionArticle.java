/*
 * Builds the concussion article page from one HTML-styled paragraph followed by a promo video
 * entry, and getType ties the page to Article.CONCUSSION.
 */
package gov.pelraro.headsup.article.views;

import android.content.Context;
import android.text.Html;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.article.Article;
import gov.pelraro.headsup.article.ArticleView;

public class ConcussionArticle extends ArticleView {

	public ConcussionArticle(Context context) {
		super(context);
		// Html.fromHtml turns the b tag into bold and each br into a line break, so two of them in
		// a row leave a gap between paragraphs.
		addContentText(Html.fromHtml("A <b>concussion</b> is a type of traumatic brain injury\u2014or TBI\u2014 caused by a bump, blow, or jolt to the head or by a hit to the body that causes the head and brain to move rapidly back and forth. This sudden movement can cause the brain to bounce around or twist in the skull, creating chemical changes in the brain and sometimes stretching and damaging the brain cells.<br><br>Medical providers may describe a concussion as a \"mild\" brain injury because concussions are usually not life-threatening. Even so, the effects of a concussion can be serious."));
		// The arguments are the caption, the thumbnail drawable and a YouTube video id.
		addPromoVideo("What is a concussion?", R.drawable.ui_movie_concussion, "Sno_0Jd8GuA");
	}

	@Override
	public Article getType() {
		return Article.CONCUSSION;
	}
}
