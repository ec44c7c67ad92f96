/*
 * Runs operations; OperationQueue relies on the listener firing after each one to continue.
 */
package gov.pelraro.headsup.gc.data;

import gov.pelraro.headsup.gc.util.IItemListener;

public interface ISynchronizer
{
	public void executeOperation(IOperation etgOperation);
	public void addOperationListener(IItemListener<IOperation> operationListener);
}
