/*
 * A SimpleViewModel whose createRepository returns a new ActiveObserver; the Application, named
 * contextHolder in the constructor, goes only to the base, and the hook ignores it.
 */
package app.context;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.loader.ActiveObserver;
import app.viewmodel.base.SimpleViewModel;

public class ServiceViewModelFactory extends SimpleViewModel {

    public ServiceViewModelFactory(Application contextHolder) {
        super(contextHolder);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new ActiveObserver();
    }

}
