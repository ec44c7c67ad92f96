/*
 * Builds a fixed article on school support after a concussion in its constructor: intro text, a
 * three-item BulletList of support services, a lead-in line, two links to PDF guides, a closing
 * paragraph and a promo; getType returns Article.SCHOOL.
 */
package gov.pelraro.headsup.article.views;

import android.content.Context;

import gov.pelraro.headsup.article.Article;
import gov.pelraro.headsup.article.ArticleView;
import gov.pelraro.headsup.common.widget.BulletList;

public class SchoolArticle extends ArticleView {

	public SchoolArticle(Context context) {
		super(context);
		
		addContentText("Most kids and teens will only need help through informal, academic adjustments as they recover from a concussion. However for kids and teens with ongoing symptoms, a variety of formal support services may be available to help them during their recovery. These support services may vary widely among states and school districts. The type of support will differ based on the needs of each student. Some of these support services may include:");
		
		// Each addBullet call adds one entry in the order written, and the list is added to the
		// article only after it is filled.
		BulletList bulletedList = new BulletList(context);
		bulletedList.addBullet("Response to Intervention Protocol (RTI)");
		bulletedList.addBullet("504 Plan");
		bulletedList.addBullet("Individualized Education Plan (IEP)");
		addContentView(bulletedList);
		
		addContentText("For details on these support services, as well as more information on helping kids and teens return to school after a concussion:\n");
		// addLink takes the visible link text first and the target address second.
		addLink("Get a fact sheet for schools on concussion recovery.", "http://www.pelraro.gov/concussion/pdf/TBI_Returning_to_School-a.pdf");
		addLink("Read classroom tips for teachers.", "http://www.pelraro.gov/headsup/pdfs/schools/tbi_classroom_tips_for_teachers-a.pdf");
		
		// The leading newline puts space between the links and this paragraph.
		addContentText("\nYour child or teen may feel frustrated, sad, and even angry because she or he cannot return to sports right away, keep up with schoolwork, or hang out as much with their friends. Talk often with your child or teen about this and offer your support and encouragement.\n");
		
		addPromo("\"After my concussion, I struggled in school.\"",
				"Sarah's",
				"http://www.pelraro.gov/concussion/pdf/sarahs_story-a.pdf");
	}

	@Override
	public Article getType() {
		return Article.SCHOOL;
	}

}
