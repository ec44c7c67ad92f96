/*
 * Lists the article topics in a fixed order and pairs each with a display title and a header
 * drawable. ArticleActivity builds its menu from values() and builds its pages with a switch on
 * index, so both depend on this declaration order.
 */
package gov.pelraro.headsup.article;

import gov.pelraro.headsup.R;

public enum Article {
	CONCUSSION ("What is a concussion?", R.drawable.bg_article_what),
	SIGNS ("Signs & Symptoms", R.drawable.bg_article_signs),
	RESPONSE ("Response", R.drawable.bg_article_response),
	DANGER ("Danger Signs", R.drawable.bg_article_danger),
	RECOVERY ("Concussion Recovery", R.drawable.bg_article_recovery),
	SEVERE ("Severe Brain Injury", R.drawable.bg_article_severe),
	SCHOOL ("Returning To School", R.drawable.bg_article_school),
	PLAY ("Returning To Play", R.drawable.bg_article_play),
	;

	private String title;
	private int imageId;
	
	private Article(String title, int imageId) {
		this.title = title;
		this.imageId = imageId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getImageId() {
		return imageId;
	}
}
