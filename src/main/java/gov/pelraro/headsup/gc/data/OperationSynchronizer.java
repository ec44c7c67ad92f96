/*
 * Runs each operation's execute on an AsyncTask background thread. It then hands the finished
 * operation to every registered listener from onPostExecute, which AsyncTask runs on the UI
 * thread. Each call creates a new task.
 */
package gov.pelraro.headsup.gc.data;

import android.os.AsyncTask;

import gov.pelraro.headsup.gc.util.IItemListener;
import gov.pelraro.headsup.gc.util.ItemListenerManager;

public class OperationSynchronizer implements ISynchronizer
{
	ItemListenerManager<IOperation> operationListeners = new ItemListenerManager<IOperation>();
	
	@Override
	public void executeOperation(final IOperation operation) {
		AsyncTask<Void, Void, Void> operationTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				operation.execute();
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Fires only after execute returns, so OperationQueue's bookkeeping and callbacks
				// run on the UI thread.
				operationListeners.fireListeners(operation);
			}
		};
		
		operationTask.execute();
	}

	@Override
	public void addOperationListener(IItemListener<IOperation> operationListener) {
		operationListeners.addListener(operationListener);
	}
}
