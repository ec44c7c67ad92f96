/*
 * A unit of work for OperationQueue: execute runs, then errorOccurred picks which callback
 * follows.
 */
package gov.pelraro.headsup.gc.data;

import gov.pelraro.headsup.gc.IActivityManager;

public interface IOperation
{
	public void execute();
	public boolean errorOccurred();
	public boolean isBlocking();
	public void performCallback();
	public void performErrorCallback(IActivityManager etgActivityManager);
}
