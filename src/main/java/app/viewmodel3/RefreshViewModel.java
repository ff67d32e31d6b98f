/*
 * Repository created by BaseViewModel, holding its owner and application; a plain refresh
 * schedules the same kind of CursorTask as refreshWith, but with a null argument.
 */
package app.viewmodel3;

import android.app.Application;
import android.content.Context;

import app.concurrent.AppExecutors;
import app.loader.RefreshableLoader;
import app.task.CursorTask;

public final class RefreshViewModel extends RefreshableLoader {
	public final BaseViewModel owner;
	public final Context application;

	public RefreshViewModel(final BaseViewModel owner, final Application app) {
		super();
		this.owner = owner;
		this.application = app;
	}

	@Override
	public final void refresh() {
		AppExecutors.runDual(new CursorTask(this, null, 28));
	}
}
