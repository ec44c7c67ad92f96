package gov.pelraro.headsup.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeIntents;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.widget.PromoView;
import gov.pelraro.headsup.gc.FontTextView;
import gov.pelraro.headsup.gc.util.GCUI;
import gov.pelraro.headsup.gc.util.IListener;
import gov.pelraro.headsup.youtube.YouTubeDelegate;

/**
 * Base type class for all article/subscreen type views. These are commonly shown
 * when the user selects a module or study.
 * 
 */
public abstract class TypeView<E> extends ScrolledView {
	
	private LinearLayout layout;
	private Context context;
	private YouTubeDelegate delegate;
	
	public TypeView(Context context) {
		super(context, R.layout.article_view);
		this.context = context;
		layout = (LinearLayout) getView();
	}
	
	/** 
	 * Return the enum indicating what type of view this is useful for
	 * letting an outside entity know exactly what type of view the
	 * user selected. Usually the type only differs for sub screens.
	 */
	public abstract E getType();
	
	/**
	 * Add the passed delegate so we can talk with YouTube.
	 */
	public void setDelegate(YouTubeDelegate delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Add a view to the main content layout of this type. 
	 */
	protected void addContentView(View view) {
		layout.addView(view);
	}
	
	/**
	 * Add content text to the main content layout of this type.
	 */
	protected void addContentText(String text) {
		addLabel().setText(text);
	}
	
	/**
	 * Add content text to the main content layout of this type, which
	 * is a Spanned text.
	 */
	protected void addContentText(Spanned text) {
		addLabel().setText(text);
	}
	
	/**
	 * Add bold content text to the main content layout of this type.
	 */
	protected void addContentBoldText(String text) {
		FontTextView view = addLabel();
		view.setText(text);
		view.setFont(FontTextView.Font.BOLD);
	}
	
	/**
	 * Add the passed text as a prominent link to the passed url.
	 */
	protected void addLink(String text, final String url) {
		FontTextView view = addLabel();
		// Text is put into HTML unescaped, so markup in it is interpreted.
		view.setText(Html.fromHtml("<u>"+text+"</u>"));
		view.setFont(FontTextView.Font.NORMAL);
		view.setTextColor(getResources().getColor(R.color.bg_blue));
		view.setPadding(0, 0, 0, GCUI.dpToPixels(getResources(), 6));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				launchUrl(url);
			}
		});
	}
	
	/**
	 * Add a label view that's going to be used by other methods to set the 
	 * actual text. The label is styled and returned from this method.
	 */
	protected FontTextView addLabel() {
		// Inflating with a parent appends the label to the layout, so the last child is the new
		// label.
		getLayoutInflater().inflate(R.layout.article_text, layout);
		// return the recently added view (label)
		return (FontTextView) layout.getChildAt(layout.getChildCount()-1);
	}
	
	/**
	 * Add a promo view with the passed text and follow the URL when a user
	 * selects the item.
	 */
	protected PromoView addPromo(String title, String name, final String url) {
		PromoView promo = new PromoView(getContext());
		promo.setPromoText(title, name);
		addContentView(promo);
		promo.addListener(PromoView.Event.URL, new IListener() {
			@Override
			public void handle() {
				launchUrl(url);
			}
		});
		return promo;
	}
	
	/**
	 * Add a promo view with an image view and run the video when the user
	 * selects it.
	 */
	protected PromoView addPromoVideo(String title, int drawableId, final String videoId) {
		PromoView promo = new PromoView(getContext());
		promo.setVideoText(title, drawableId);
		addContentView(promo);
		promo.addListener(PromoView.Event.YOUTUBE, new IListener() {
			@Override
			public void handle() {
				launchYouTube(videoId);
			}
		});
		return promo;
	}
	
	/**
	 * Launch the passed URL.
	 */
	protected void launchUrl(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// No handler check here; an unmatched URL throws ActivityNotFoundException.
		context.startActivity(browserIntent);
	}
	
	/**
	 * If a recent enough YouTube app is installed, hand the video to the
	 * delegate. Otherwise launch it with a YouTube intent, falling back to
	 * the browser when no app handles that.
	 */
	protected void launchYouTube(String videoId) {
		if (YouTubeIntents.isYouTubeInstalled(getContext()) &&
				(YouTubeIntents.getInstalledYouTubeVersionCode(getContext()) >= 4216))
		{
			// With a new enough app but no delegate, nothing happens.
			if (delegate != null) {
				delegate.videoSelected(videoId);
			}
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+videoId));
				context.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.youtube.com/watch?v="+videoId));
				context.startActivity(intent);
			}
		}
	}
	
}
