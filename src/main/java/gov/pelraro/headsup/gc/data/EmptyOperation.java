/*
 * A no-op operation marked blocking, so queuing it shows the progress dialog until it finishes.
 */
package gov.pelraro.headsup.gc.data;

public class EmptyOperation extends NoErrorOperation
{
	@Override
	public boolean isBlocking() {
		return true;
	}

	@Override
	public void execute() {}
	
	@Override
	public void performCallback() {}
}
