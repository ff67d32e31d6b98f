/*
 * An ActiveObserver tied to one LegacyListFragment; constructing it submits a ScreenTask for
 * itself through AppExecutors.runSingle.
 */
package app.dialogs3;

import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;
import app.loader.ActiveObserver;

public final class OwnerBinder extends ActiveObserver
{
	public final LegacyListFragment owner;

	public OwnerBinder(LegacyListFragment owner)
	{
		super();
		this.owner = owner;
		AppExecutors.runSingle(new ScreenTask(this  , 2));
	}
}
