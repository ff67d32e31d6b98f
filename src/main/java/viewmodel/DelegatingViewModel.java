/*
 * A loader whose process forwards to the owning AppViewModel's execute, so view model subclasses
 * supply the work without subclassing the loader.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;

public final class DelegatingViewModel extends BaseViewModel {
    public final AppViewModel delegate;

    public DelegatingViewModel(AppViewModel appViewModel, Application application) {
        super(application);
        this.delegate = appViewModel;
    }

    @Override
    public final Object process(Context context, Object obj) {
        return this.delegate.execute(context, obj);
    }
}
