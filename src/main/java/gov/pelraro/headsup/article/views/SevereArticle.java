/*
 * Builds a fixed article on severe brain injury in its constructor: lead-in text, a six-item
 * BulletList, paragraphs on support services, two links and a promo; getType returns
 * Article.SEVERE.
 */
package gov.pelraro.headsup.article.views;

import android.content.Context;

import gov.pelraro.headsup.article.Article;
import gov.pelraro.headsup.article.ArticleView;
import gov.pelraro.headsup.common.widget.BulletList;

public class SevereArticle extends ArticleView {

	public SevereArticle(Context context) {
		super(context);
		
		addContentText("A person with a severe brain injury will need to be hospitalized and may have long-term problems affecting:");
		BulletList bulletedList = new BulletList(context);
		// Each bullet keeps its own comma or period, so the list reads as one sentence finishing
		// the lead-in text above.
		bulletedList.addBullet("Thinking,");
		bulletedList.addBullet("Memory,");
		bulletedList.addBullet("Learning,");
		bulletedList.addBullet("Coordination and balance,");
		bulletedList.addBullet("Speech, hearing or vision, and/or");
		bulletedList.addBullet("Emotions.");
		addContentView(bulletedList);
		
		addContentText("\nA severe brain injury can affect all aspects of a person’s life. This may include relationships with family and friends, as well as their ability to work or be employed, do household chores, drive, and/or do other normal daily activities.\n\n" +
				"There are many people who can help your child or teen after a severe brain injury. Contact your local Brain Injury Association or Brain Injury Alliance about services and support in your area.\n");
		
		// Here the visible text and the target are the same string, so the address itself is what
		// the reader sees.
		addLink("http://biausa.org", "http://biausa.org");
		addLink("http://usbia.org", "http://usbia.org");
		
		addPromo("\"Strength is my son learning to walk again.\"",
				"Zach's",
				"http://www.pelraro.gov/media/subtopic/matte/pdf/031210-Zack-story.pdf");
	}

	@Override
	public Article getType() {
		return Article.SEVERE;
	}

}
