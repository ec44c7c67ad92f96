/*
 * Inflates the article list layout and binds eight of its buttons, one to each Article. A tap
 * fires the ARTICLE event with that constant, and ArticlesActivity listens for it.
 */
package gov.pelraro.headsup.article;

import android.content.Context;
import android.view.View;

import gov.pelraro.headsup.LandingButton;
import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.ScrolledView;

public class ArticlesView extends ScrolledView {

	public static enum Event {
		ARTICLE,
	}
	
	public ArticlesView(Context context) {
		super(context, R.layout.articles_view);
		
		setupButton(R.id.article_concussion, Article.CONCUSSION);
		setupButton(R.id.article_signs, Article.SIGNS);
		setupButton(R.id.article_response, Article.RESPONSE);
		setupButton(R.id.article_danger, Article.DANGER);
		setupButton(R.id.article_recovery, Article.RECOVERY);
		setupButton(R.id.article_severe, Article.SEVERE);
		setupButton(R.id.article_school, Article.SCHOOL);
		setupButton(R.id.article_play, Article.PLAY);
	}

	/**
	 * The layout must contain this id. The button's label comes from the enum rather than the
	 * layout, and its icon is hidden.
	 */
	private void setupButton(int id, final Article article) {
		LandingButton button = new LandingButton(findViewById(id));
		button.setText(article.getTitle());
		button.showIcon(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fireListeners(Event.ARTICLE, article);
			}
		});
	}
}
