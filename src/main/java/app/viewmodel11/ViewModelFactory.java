/*
 * A SimpleViewModel whose createRepository hook returns a new GuideViewModel on each call. The
 * Application goes only to the super constructor.
 */
package app.viewmodel11;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.SimpleViewModel;

public class ViewModelFactory extends SimpleViewModel {

  public ViewModelFactory(Application app) {
    super(app);
  }

  @Override
  public final f0_2 createRepository(Application app) {
    return new GuideViewModel();
  }

}
