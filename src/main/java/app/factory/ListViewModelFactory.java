/*
 * A SimpleViewModel whose createRepository hook returns a new ActiveObserver on every call and
 * does not use the application argument.
 */
package app.factory;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.loader.ActiveObserver;
import app.viewmodel.base.SimpleViewModel;

public class ListViewModelFactory extends SimpleViewModel {
   public ListViewModelFactory(Application application) {
      super(application);
   }

   @Override
   public final f0_2 createRepository(Application application) {
      return new ActiveObserver();
   }
}
