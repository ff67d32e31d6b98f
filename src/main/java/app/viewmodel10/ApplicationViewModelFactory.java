/*
 * RepositoryViewModel whose createRepository returns a new ApplicationState built from the given
 * Application, so the repository holds the application as its context.
 */
package app.viewmodel10;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class ApplicationViewModelFactory extends RepositoryViewModel {

  public ApplicationViewModelFactory(final Application application) {
    super(application);
  }

  @Override
  public final f0_2 createRepository(Application application) {
    return new ApplicationState(application);
  }

}
