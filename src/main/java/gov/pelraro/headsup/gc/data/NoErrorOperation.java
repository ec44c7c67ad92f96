/*
 * Base for operations that never fail: errorOccurred is false, so the queue always calls
 * performCallback. Operations are non-blocking by default.
 */
package gov.pelraro.headsup.gc.data;

import gov.pelraro.headsup.gc.IActivityManager;

public abstract class NoErrorOperation implements IOperation
{
	@Override
	public void performErrorCallback(IActivityManager etgActivityManager) {}

	@Override
	public boolean errorOccurred() {
		return false;
	}
	
	@Override
	public boolean isBlocking() {
		return false;
	}
}
