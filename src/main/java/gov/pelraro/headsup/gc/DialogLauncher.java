package gov.pelraro.headsup.gc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import gov.pelraro.headsup.gc.util.IListener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * GC way of creating a Progress Dialog and Alert Dialog.
 * To add from your class you just call 
 * {@link #showProgressDialog(Context)} show the Progress Dialog
 * {@link #hideProgressDialog()} hides the Progress Dialog
 * {@link #showAlert(AlertDialog.Builder, boolean, int, int, int)} shows a simple Alert Dialog with title, message and a button
 * {@link #showAlert(AlertDialog.Builder, boolean, int, int, int, int, IListener)} shows a simple Alert Dialog with title, message, a neutral button and an Action button 
 * having a defined listener to do an action
 */
public class DialogLauncher {

	
	//////////////////////////////// members ////////////////////////////////
	
	private final ConcurrentLinkedQueue<AlertDialog> alerts = new ConcurrentLinkedQueue<AlertDialog>();
	/**
	 * Holds at most one progress dialog; null means none is showing.
	 */
	private ProgressDialog progressDialog;


	//////////////////////////////// public instance methods ////////////////////////////////

	/**
	 * Show a Progress Dialog
	 * @param context - use 'this' from the calling class
	 */
	public void showProgressDialog(Context context) {
		// A second call while one is showing does nothing, so repeated calls never stack dialogs.
		if (this.progressDialog == null) {
			this.progressDialog = ProgressDialog.show(context, null, "Loading...");
		}
	}

	/**
	 * Hide a Progress Dialog
	 */
	public void hideProgressDialog() { 
		if(this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		// Cleared even when already null, so the next show always creates a fresh dialog.
		this.progressDialog = null;
	}


	/**
	 * Show an Alert Dialog with title, message and neutral button
	 * @param builder - use 'new Alert.Builder(this)'
	 * @param dialogActive - valid when Activity is visible/active on screen
	 * @param title - take the integer value from strings.xml, string identifier
	 * @param message - take the integer value from strings.xml, string identifier
	 * @param neutralButton - take the integer value from strings.xml, string identifier
	 */
	public void showAlert(AlertDialog.Builder builder, boolean dialogActive,
			int title, int message, int neutralButton) {
		showAlert(builder, dialogActive, title, message, neutralButton, null);
	}

	/**
	 * Show an Alert Dialog with title, message and neutral button
	 * @param builder - use 'new Alert.Builder(this)'
	 * @param dialogActive - valid when Activity is visible/active on screen
	 * @param title - take the integer value from strings.xml, string identifier
	 * @param message - take the integer value from strings.xml, string identifier
	 * @param neutralButton - take the integer value from strings.xml, string identifier
	 * @param listener - use a IListener in you Activity class to listen to the Action performed
	 */
	public void showAlert(AlertDialog.Builder builder, boolean dialogActive,
			int title, int message, int neutralButton, final IListener listener) {
		buildDialog(builder, title, message, neutralButton, listener);
		// When the screen is not active the dialog is kept and shown later by showQueuedAlerts
		// instead of being lost.
		if (dialogActive) {
			builder.create().show();
		} else {
			alerts.add(builder.create());
		}
	}

	/**
	 * Show an Alert Dialog with title, message, a neutral button, and an Action positive button
	 * @param builder - use 'new Alert.Builder(this)'
	 * @param dialogActive - valid when Activity is visible/active on screen
	 * @param title - take the integer value from strings.xml, string identifier
	 * @param message - take the integer value from strings.xml, string identifier
	 * @param neutralButton - take the integer value from strings.xml, string identifier
	 * @param yesActionButton - take the integer value from strings.xml, string identifier
	 * @param yesAction - use a IListener in you Activity class to listen to the Action positive button performed
	 */
	public void showAlert(AlertDialog.Builder builder, boolean dialogActive,
			int title, int message, int neutralButton, int yesActionButton,
			final IListener yesAction) {
		showAlert(builder, dialogActive, title, message, neutralButton, yesActionButton, yesAction, null);
	}

	/**
	 * Show an Alert Dialog with title, message, a neutral button, and an Action positive button
	 * @param builder - use 'new Alert.Builder(this)'
	 * @param dialogActive - valid when Activity is visible/active on screen
	 * @param title - take the integer value from strings.xml, string identifier
	 * @param message - take the integer value from strings.xml, string identifier
	 * @param neutralButton - take the integer value from strings.xml, string identifier
	 * @param yesActionButton - take the integer value from strings.xml, string identifier
	 * @param yesAction - use a IListener in you Activity class to listen to the Action positive button performed
	 * @param neutralButtonCallback - use a IListener in you Activity class to listen to the Action neutral button performed
	 */
	public void showAlert(AlertDialog.Builder builder, boolean dialogActive,
			int title, int message, int neutralButton, int yesActionButton,
			final IListener yesAction, IListener neutralButtonCallback) {
		// The neutral button is set up first; the positive button is added to the same builder
		// before create.
		buildDialog(builder, title, message, neutralButton, neutralButtonCallback);
		builder.setPositiveButton(yesActionButton,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// yesAction is called without a null check, so these overloads need a
						// non-null listener.
						yesAction.handle();
					}

				});
		if (dialogActive) {
			builder.create().show();
		} else {
			alerts.add(builder.create());
		}
	}

	
	/**
	 * Show an Alert Dialog with title, message, a neutral button, and an Action positive button
	 * @param builder - use 'new Alert.Builder(this)'
	 * @param dialogActive - valid when Activity is visible/active on screen
	 * @param title - title text
	 * @param message - message text
	 * @param neutralButton - take the integer value from strings.xml, string identifier
	 * @param yesActionButton - take the integer value from strings.xml, string identifier
	 * @param yesAction - use a IListener in you Activity class to listen to the Action positive button performed
	 */
	public void showAlert(AlertDialog.Builder builder, boolean dialogActive,
			String title, String message, int neutralButton, int yesActionButton,
			final IListener yesAction) {
		showAlert(builder, dialogActive, title, message, neutralButton, yesActionButton, yesAction, null);
	}

	/**
	 * Show an Alert Dialog with title, message, a neutral button, and an Action positive button
	 * @param builder - use 'new Alert.Builder(this)'
	 * @param dialogActive - valid when Activity is visible/active on screen
	 * @param title - title text
	 * @param message - message text
	 * @param neutralButton - take the integer value from strings.xml, string identifier
	 * @param yesActionButton - take the integer value from strings.xml, string identifier
	 * @param yesAction - use a IListener in you Activity class to listen to the Action positive button performed
	 * @param neutralButtonCallback - use a IListener in you Activity class to listen to the Action neutral button performed
	 */
	public void showAlert(AlertDialog.Builder builder, boolean dialogActive,
			String title, String message, int neutralButton, int yesActionButton,
			final IListener yesAction, IListener neutralButtonCallback) {
		buildDialog(builder, title, message, neutralButton, neutralButtonCallback);
		builder.setPositiveButton(yesActionButton,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						yesAction.handle();
					}

				});
		// Same show-or-queue rule as the other overloads; queued dialogs keep the builder's
		// original context.
		if (dialogActive) {
			builder.create().show();
		} else {
			alerts.add(builder.create());
		}
	}

	
	//////////////////////////////// private instance methods ////////////////////////////////
	
	
	private void buildDialog(AlertDialog.Builder builder, int title, int message,
			int neutralButton, final IListener neutralButtonCallback) {
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNeutralButton(neutralButton,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A null callback is allowed; the button then only closes the dialog.
						if(neutralButtonCallback != null)
							neutralButtonCallback.handle();
					}
				});
	}
	
	/**
	 * Use this method for building alert dialog with the message strings dynamically 
	 */

	private void buildDialog(AlertDialog.Builder builder, String title, String message,
			int neutralButton, final IListener neutralButtonCallback) {
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNeutralButton(neutralButton,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(neutralButtonCallback != null)
							neutralButtonCallback.handle();
					}
				});
	}

	/**
	 * Shows queued alerts in the order they were added and empties the queue.
	 */
	public void showQueuedAlerts() {
		while (!alerts.isEmpty()) {
			alerts.poll().show();
		}
	}
}
