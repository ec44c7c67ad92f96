/*
 * Shows one article at a time in a swipe pager, with a fading header image, a menu of every
 * article and an embedded video player. createContentView reads the starting article from the
 * intent, builds the header, pager and player, and then calls createArticles to fill the menu and
 * jump to the starting page. Page swipes, menu picks and that first jump all go through
 * articleSelected, which updates the title, menu highlight, header image and analytics event.
 * swipeViewForIndex builds pages on demand, and its indexes must follow the order of
 * Article.values().
 */
package gov.pelraro.headsup.article;

import android.view.View;

import gov.pelraro.headsup.article.views.ConcussionArticle;
import gov.pelraro.headsup.article.views.DangerArticle;
import gov.pelraro.headsup.article.views.PlayArticle;
import gov.pelraro.headsup.article.views.RecoveryArticle;
import gov.pelraro.headsup.article.views.ResponseArticle;
import gov.pelraro.headsup.article.views.SchoolArticle;
import gov.pelraro.headsup.article.views.SevereArticle;
import gov.pelraro.headsup.article.views.SignsArticle;
import gov.pelraro.headsup.common.FadingImageView;
import gov.pelraro.headsup.common.MenuItem;
import gov.pelraro.headsup.common.SwipeView;
import gov.pelraro.headsup.gc.GCActivity;
import gov.pelraro.headsup.gc.GCView;
import gov.pelraro.headsup.gc.util.IItemListener;
import gov.pelraro.headsup.youtube.YouTubeDelegate;
import gov.pelraro.headsup.youtube.YouTubeLayout;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends GCActivity implements YouTubeDelegate, SwipeView.SwipeDelegate {

	/**
	 * The extra carries an enum constant name, which parseArticle turns back into an Article.
	 */
	public static final String EXTRA_ARTICLE = ArticleActivity.class.getCanonicalName() + ".EXTRA_ARTICLE";
	
	private ArticleView selectedArticle;
	private FadingImageView imageView;
	private SwipeView swipeView;
	private YouTubeLayout ytView;
	
	@Override
	protected GCView createContentView() {
		Article startingArticle = parseArticle();
		
		imageView = new FadingImageView(this);
		setTopView(imageView, 220);
		
		swipeView = new SwipeView(this);
		swipeView.showIndicator(false);
		swipeView.showHint(false, false);
		swipeView.addListener(SwipeView.Event.PAGE, new IItemListener<ArticleView>() {
			@Override
			public void handle(ArticleView item) {
				articleSelected(item);
			}
		});
		
		ytView = new YouTubeLayout(this, getFullLayout());
		
		createArticles(startingArticle);
		
		return swipeView;
	}

	@Override
	protected String trackerViewName() {
		return "View: Article";
	}
		
	@Override
	protected void menuItemSelected(MenuItem item) {
		super.menuItemSelected(item);
		// The menu item's index doubles as the page index, and the page is switched without
		// animation.
		ArticleView view = (ArticleView) swipeView.setCurrentView(item.getIndex(), false);
		articleSelected(view);
	}
	
	@Override
	public void onBackPressed() {
		// If a video is showing, back closes it and locks orientation again; only when no video is
		// showing does back leave the activity.
		if(ytView.isShowing()) {
			ytView.stopVideo();
			ytView.showPlayer(false, true);
			setAllowLandscape(false);
		} else {
			super.onBackPressed();
		}
	}
	
	private void articleSelected(ArticleView view) {
		// This guard stops a repeated report of the same page from sending a second tracking
		// event.
		if(view != selectedArticle) {
			selectedArticle = view;
			
			Article article = view.getType();
			
			setSelectedMenuItem(article);
			setActionTitle(article.getTitle());
			imageView.fadeDrawable(article.getImageId());
			setScrolledView(view);
			
			trackEvent("Article: " + article.getTitle());
		}
	}
	
	private void createArticles(Article starting) {
		int count = 0; 
		int index = 0;
		
		List<MenuItem> items = new ArrayList<MenuItem>();

		for(Article article : Article.values()) {
			items.add(new MenuItem(article.getTitle(), article));
			count++;
			
			if(article == starting) {
				// index is the start article's position in values(); SCHOOL, the seventh constant,
				// gives 6. If no constant matches, index stays 0.
				index = count-1;
			}
		}

		// The delegate is set before setCurrentView, because the pager gets its page views from
		// swipeViewForIndex.
		swipeView.setDelegate(this);
		setMenuItems(items);
		
		ArticleView view = (ArticleView) swipeView.setCurrentView(index, false);
		articleSelected(view);
	}
	
	private Article parseArticle() {
		String article = getIntent().getStringExtra(EXTRA_ARTICLE);

		if(article != null) {
			try {
				// A missing extra or an unknown name falls back to CONCUSSION.
				return Article.valueOf(article);
			} catch(IllegalArgumentException e) {
			}
		}
		
		return Article.CONCUSSION;
	}
	
	// YouTubeDelegate

	@Override
	public void videoSelected(String id) {
		// Landscape is allowed only while a video plays; onBackPressed turns it off again.
		setAllowLandscape(true);
		ytView.playVideo(id, getFragmentManager());
	}

	// SwipeDelegate
	
	@Override
	public View swipeViewForIndex(int index) {
		ArticleView view = null;
		
		switch(index) {
		case 0: view = new ConcussionArticle(this); break;
		case 1: view = new SignsArticle(this); break;
		case 2: view = new ResponseArticle(this); break;
		case 3: view = new DangerArticle(this); break;
		case 4: view = new RecoveryArticle(this); break;
		case 5: view = new SevereArticle(this); break;
		case 6: view = new SchoolArticle(this); break;
		case 7: view = new PlayArticle(this); break;
		}
		
		// An index outside 0 to 7 returns null and sets no delegate.
		if(view != null) {
			view.setDelegate(this);
		}
		
		return view;
	}
	
	@Override
	public int swipeViewCount() {
		// This count must match the number of Article constants and the cases in
		// swipeViewForIndex.
		return 8;
	}
}
