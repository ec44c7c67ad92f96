package gov.pelraro.headsup.gc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import gov.pelraro.headsup.R;
import gov.pelraro.headsup.common.AngledScrollController;
import gov.pelraro.headsup.common.MainView;
import gov.pelraro.headsup.common.MenuItem;
import gov.pelraro.headsup.common.ScrolledView;
import gov.pelraro.headsup.gc.util.FontUtilities;
import gov.pelraro.headsup.gc.util.IItemListener;
import gov.pelraro.headsup.gc.util.IListener;
import gov.pelraro.headsup.tracking.Tracker;

import java.util.List;

/**
 * Base screen that wraps its content in a MainView with menu, back and action bar, and routes
 * dialogs through a DialogLauncher.
 */
public abstract class GCActivity extends Activity {


	//////////////////////////////// members ////////////////////////////////

	private final DialogLauncher dialogLauncher;
	private MainView mainView;
	private AngledScrollController scrollController;
	private GCView view;
	private boolean isActive;
	private boolean allowLandscape;


	//////////////////////////////// abstract protected methods ////////////////////////////////

	protected abstract GCView createContentView();
	protected abstract String trackerViewName();


	//////////////////////////////// public methods ////////////////////////////////


	public GCActivity() {
		this.dialogLauncher = new DialogLauncher();
	}

	public GCView getView() {
		return this.view;
	}

	//////////////////////////////// overridden methods ////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.allowLandscape = false;
		this.mainView = new MainView(this);
		this.scrollController = new AngledScrollController(mainView);
		// The subclass content is created after mainView exists, so createContentView may not use
		// mainView methods.
		this.view = createContentView();
		this.mainView.setContentView(this.view);
		this.mainView.addListener(MainView.Event.BACK, new IListener() {
			@Override
			public void handle() {
				onBackPressed();
			}
		});
		this.mainView.addListener(MainView.Event.ACTION, new IListener() {
			@Override
			public void handle() {
				toggleMenu();
			}
		});
		this.mainView.addListener(MainView.Event.MENU_ITEM, new IItemListener<MenuItem>() {
			@Override
			public void handle(MenuItem t) {
				menuItemSelected(t);
			}
		});
		
		setStatusBarColor(R.color.bg_blue);
		// Fonts are applied after the content view is added, so the content's text views are
		// included.
		FontUtilities.setAllFonts(this.mainView);
		setContentView(this.mainView);
		
		trackEvent(trackerViewName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		GCApplication application = (GCApplication) getApplicationContext();
		application.setCurrentActivity(this);
		this.isActive = true;
		// isActive is set first, so alerts queued while paused are shown now and new ones show
		// directly.
		this.dialogLauncher.showQueuedAlerts();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// From here alerts are queued, not shown, until the next onResume.
		this.isActive = false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!allowLandscape) {
			// Orientation is locked again on each change unless landscape was allowed.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		Log.e("GCActivity", "config changed - " + newConfig.keyboard + " / " + newConfig.keyboardHidden);
	}


	//////////////////////////////// protected methods ////////////////////////////////
	
	protected void trackEvent(String eventName) {
		Tracker.instance().navigationSection(eventName);		
	}

	protected void launchActivity(Class<?> clazz) {
		Intent i = new Intent(this, clazz);
		startActivity(i);
	}

	
	//////////////////////////////// private methods ////////////////////////////////

	private void toggleMenu() {
		// The scroll position is reset before the menu opens or closes.
		scrollController.resetPosition();
		mainView.toggleMenu();
	}
	
	
	
	//////////////////////////////// protected instance methods ////////////////////////////////
	
	protected void setAllowLandscape(boolean allow) {
		this.allowLandscape = allow;
		if (allow) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	protected void setScrolledView(ScrolledView scrolledView) {
		scrollController.resetPosition();
		scrollController.setScrolledView(scrolledView);
	}
	
	/**
	 * The default action only closes the menu; subclasses override it to navigate.
	 */
	protected void menuItemSelected(MenuItem menuItem) {
		toggleMenu();
	}
	
	protected void showMainLogo(boolean show) {
		mainView.showMainLogo(show);
	}
	
	protected void showBackButton(boolean show) {
		mainView.showBackButton(show);
	}
	
	protected void showActionButton(boolean show) {
		mainView.showActionButton(show);
	}
	
	protected void setTopView(View view, int heightDp) {
		mainView.setTopView(view, heightDp);
	}
	
	protected void setMenuItems(List<MenuItem> menuItems) {
		mainView.setMenuItems(menuItems);
	}
	
	protected void setSelectedMenuItem(Enum<?> type) {
		mainView.setSelectedMenuItem(type);
	}
	
	protected void setSelectedMenuItem(int index) {
		mainView.setSelectedMenuItem(index);
	}
	
	protected void setActionTitle(String title) {
		mainView.setActionTitle(title);
	}
	
	protected void setActionTitleForIndex(int index) {
		mainView.setActionTitleForIndex(index);
	}
	
	protected void setTextOffset(int offset) {
		mainView.setTextOffset(offset);
	}
	
	protected void setStatusBarColor(int resId) {
		// Status bar color needs API 21 or later; on older versions nothing happens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(resId));
		}
	}

	protected FrameLayout getFullLayout() {
		return mainView.getFullLayout();
	}
	
	
	//////////////////////////////// dialog methods ////////////////////////////////
	
	/**
	 * Show a Progress Dialog
	 */
	public void showProgressDialog() { 
		this.dialogLauncher.showProgressDialog(this);
	}
	
	/**
	 * Hide a Progress Dialog
	 */
	public void hideProgressDialog() {
		this.dialogLauncher.hideProgressDialog();
	}
	
	/**
	 * Show an Alert Dialog with title, message and neutral button
	 * @param title - take the integer value from strings.xml, string identifier
	 * @param message - take the integer value from strings.xml, string identifier
	 * @param neutralButtonLabel - take the integer value from strings.xml, string identifier
	 */
	public void showAlert(int title,
			int message, int neutralButtonLabel) {
		// A new builder each call means every alert is an independent dialog tied to this
		// activity.
		this.dialogLauncher.showAlert(new AlertDialog.Builder(this), this.isActive, title,
				message, neutralButtonLabel);
	}
	
	/**
	 * Show an Alert Dialog with title, message, callback action and neutral button
	 * @param title - take the integer value from strings.xml, string identifier
	 * @param message - take the integer value from strings.xml, string identifier
	 * @param neutralButtonLabel - take the integer value from strings.xml, string identifier
	 * @param neutralButtonCallback - use a IListener in you Action class to listen to the Action performed
	 */
	public void showAlert(int title, int message, int neutralButtonLabel, final IListener neutralButtonCallback) {
		this.dialogLauncher.showAlert(new AlertDialog.Builder(this), this.isActive, title,
				message, neutralButtonLabel, neutralButtonCallback);
	}

	/**
	 * Show an Alert Dialog with title, message, neutral button and an Action positive button
	 * @param title - take the integer value from strings.xml, string identifier
	 * @param message - take the integer value from strings.xml, string identifier
	 * @param neutralButtonLabel - take the integer value from strings.xml, string identifier
	 * @param yesActionLabel - take the integer value from strings.xml, string identifier
	 * @param yesAction - use a IListener in you Activity class to listen to the Action positive button performed
	 */
	public void showAlert(int title,
			int message, int neutralButtonLabel, int yesActionLabel,
			final IListener yesAction) {
		this.dialogLauncher.showAlert(new AlertDialog.Builder(this), this.isActive, title,
				message, neutralButtonLabel, yesActionLabel, yesAction);
	}

	public void showAlert(String title,
			String message, int neutralButtonLabel, int yesActionLabel,
			final IListener yesAction) {
		this.dialogLauncher.showAlert(new AlertDialog.Builder(this), this.isActive, title,
				message, neutralButtonLabel, yesActionLabel, yesAction);
	}


	/**
	 * Show an Alert Dialog with title, message, a neutral button, and an Action positive button
	 * @param title - take the integer value from strings.xml, string identifier
	 * @param message - take the integer value from strings.xml, string identifier
	 * @param neutralButtonLabel - take the integer value from strings.xml, string identifier
	 * @param yesActionLabel - take the integer value from strings.xml, string identifier
	 * @param yesAction - use a IListener in you Activity class to listen to the Action positive button performed
	 */
	public void showAlert(int title,
			int message, int neutralButtonLabel, int yesActionLabel,
			final IListener yesAction, IListener neutralButtonCallback) {
		this.dialogLauncher.showAlert(new AlertDialog.Builder(this), this.isActive, title,
				message, neutralButtonLabel, yesActionLabel, yesAction, neutralButtonCallback);
	}
}
