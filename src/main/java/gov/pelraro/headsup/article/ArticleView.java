/*
 * Base type for article pages; each subclass names its Article through getType.
 */
package gov.pelraro.headsup.article;

import android.content.Context;

import gov.pelraro.headsup.common.TypeView;

public abstract class ArticleView extends TypeView<Article> {

	public ArticleView(Context context) {
		super(context);
	}
}
