/*
 * Shows the article list under a top-cropped header image and opens ArticleActivity for whichever
 * article is tapped. The chosen constant travels as a string in EXTRA_ARTICLE, and ArticleActivity
 * parses it back with Article.valueOf.
 */
package gov.pelraro.headsup.article;

import android.content.Intent;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.TopCropImageView;
import gov.pelraro.headsup.gc.GCActivity;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.IItemListener;

public class ArticlesActivity extends GCActivity {

	@Override
	protected GCView createContentView() {
		TopCropImageView imageView = new TopCropImageView(this);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_articles));
		setTopView(imageView, 220);
		
		ArticlesView view = new ArticlesView(this);
		view.addListener(ArticlesView.Event.ARTICLE, new IItemListener<Article>() {
			@Override
			public void handle(Article item) {
				articleSelected(item);
			}
		});
		
		setScrolledView(view);
		return view;
	}

	@Override
	protected String trackerViewName() {
		return "View: Brain Injury Basics";
	}
	
	private void articleSelected(Article article) {
		Intent intent = new Intent(this, ArticleActivity.class);
		// Article does not override toString, so this passes the constant's name, which is the
		// form valueOf expects.
		intent.putExtra(ArticleActivity.EXTRA_ARTICLE, article.toString());
		startActivity(intent);
	}
}
