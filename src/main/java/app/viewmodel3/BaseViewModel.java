/*
 * Base for view models whose repository is a RefreshViewModel bound back to this instance;
 * subclasses supply convert, which turns an argument into the loaded value, and refreshWith
 * schedules a CursorTask carrying that argument.
 */
package app.viewmodel3;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.lifecycle.f0_2;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.task.CursorTask;
import app.viewmodel.base.RefreshingViewModel;

public abstract class BaseViewModel extends RefreshingViewModel {

	public BaseViewModel(final Application application) {
		super(application);
	}

	@Override
	public final f0_2 createRepository(final Application app) {
		return new RefreshViewModel(this, app);
	}

	public abstract Object convert(final Context context, final Object arg);

	public final void refreshWith(final Object arg) {
		final RefreshViewModel loader = (RefreshViewModel) this.repository;
		AppExecutors.runDual(new CursorTask(loader, arg, 28));
	}

	@SuppressWarnings( {"unchecked", "rawtypes"})
	public static BaseViewModel obtain(final Observer observer, final Class class_, final ActionDialogFragment dlg) {
		final BaseViewModel viewModel = (BaseViewModel) GuideUtilsKt.obtainFragmentViewModel(class_, dlg);
		viewModel.getRepository(true).observe(dlg, observer);
		return viewModel;
	}

}
