/*
 * Runs operations one at a time in the order they were added. Each operation stays queued until
 * the synchronizer reports it finished; then its success or error callback runs and the next one
 * starts. performingOperation keeps a single operation in flight. A progress dialog on the current
 * activity is shown while any blocking operation is queued and hidden once none remain.
 */
package gov.pelraro.headsup.gc.data;

import gov.pelraro.headsup.gc.GCActivity;
import gov.pelraro.headsup.gc.IActivityManager;
import gov.pelraro.headsup.gc.util.IItemListener;

import java.util.concurrent.ConcurrentLinkedQueue;

public class OperationQueue
{
	private final ConcurrentLinkedQueue<IOperation> operations = new ConcurrentLinkedQueue<IOperation>();
	private boolean performingOperation;
	private final IActivityManager activityManager;
	private final ISynchronizer synchronizer;
	
	public OperationQueue(IActivityManager etgActivityManager, ISynchronizer etgSynchronizer) {
		this.activityManager = etgActivityManager;
		this.synchronizer = etgSynchronizer;
		
		etgSynchronizer.addOperationListener(new IItemListener<IOperation>()
		{
			@Override
			public void handle(IOperation item) {
				operationFinished(item);
			}
		});
	}

	public void addOperation(IOperation operation) {
		operations.add(operation);
		performNextOperation();
	}
	
	private void performNextOperation() {
		// This peeks rather than polls, so the running operation stays at the head and still
		// counts toward size() and the blocking checks.
		IOperation operation = operations.peek();
		
		showProgressDialogIfNeeded();
		
		if (!performingOperation && operation != null) {
			performingOperation = true;
			synchronizer.executeOperation(operation);
		}
	}
	
	private void showProgressDialogIfNeeded() {
		// Calls showProgressDialog once for each blocking operation queued, including one that is
		// already running.
		for (IOperation o:operations) {
			if (o.isBlocking() && getProgressIndicator() != null) {
				getProgressIndicator().showProgressDialog();
			}
		}
	}
	
	private void hideProgressDialogIfNeeded() {
		boolean shouldHide = true;
		for (IOperation o:operations) {
			if (o.isBlocking()) {
				shouldHide = false;
				break;
			}
		}
		
		if (shouldHide && getProgressIndicator() != null) {
			getProgressIndicator().hideProgressDialog();
		}
	}
	
	private void operationFinished(IOperation operation) {
		// Removes the operation that just finished, which is the head unless removeAllOperations
		// dropped it while it ran; then an operation queued since is kept to run next.
		operations.remove(operation);
		// The flag is cleared before the callbacks, so an addOperation inside a callback starts
		// the queue head at once. The performNextOperation below then finds the flag set and
		// starts nothing.
		performingOperation = false;
		
		// Runs after the removal, so the finished operation no longer keeps the dialog up.
		hideProgressDialogIfNeeded();
		
		if (!operation.errorOccurred()) {
			operation.performCallback();
		} else {
			operation.performErrorCallback(activityManager);
		}
		
		performNextOperation();
	}
	
	public void removeAllOperations() {
		operations.clear();
	}
	
	public int size() {
		return operations.size();
	}
	
	private GCActivity getProgressIndicator() {
		return activityManager.getCurrentActivity();
	}
}
