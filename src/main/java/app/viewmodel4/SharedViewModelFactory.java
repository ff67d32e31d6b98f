/*
 * An activity-level view model whose repository is an AppContextViewModel built from the
 * application. obtain fetches the instance through GuideUtilsKt.obtainActivityViewModel, gets the
 * repository with getRepository(true), and registers the observer with the activity as its owner.
 * removeRepositoryObserver detaches an observer again.
 */
package app.viewmodel4;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.f0_2;

import app.chat.viewmodel.AppViewModel;
import app.guide.utils.GuideUtilsKt;

public class SharedViewModelFactory extends AppViewModel {
   public SharedViewModelFactory(Application application) {
      super(application);
   }

   public static SharedViewModelFactory obtain(Observer observer, FragmentActivity activity) {
      SharedViewModelFactory factory = (SharedViewModelFactory)GuideUtilsKt.obtainActivityViewModel(SharedViewModelFactory.class, activity);
      ((AppContextViewModel)factory.getRepository(true)).observe(activity, observer);
      return factory;
   }

   /** Stops the observer from receiving the shared data; nothing happens before it exists. */
   public final void removeRepositoryObserver(Observer observer) {
      if (repository != null) {
         repository.removeObserver(observer);
      }
   }

   /**
    * Hook returning a new AppContextViewModel each time the base class calls it.
    */
   @Override
   public final f0_2 createRepository(Application application) {
      return new AppContextViewModel(application);
   }
}
