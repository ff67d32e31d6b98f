/*
 * A repository view model whose createRepository returns a new CalendarViewModel for the
 * application; that model starts its itinerary job as soon as it is built.
 */
package app.trip.calendar;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class CalendarViewModelFactory extends RepositoryViewModel
{
  public CalendarViewModelFactory(Application app)
  {
    super(app);
  }


  @NonNull
  @Override
  public final f0_2 createRepository(Application app)
  {
    return new CalendarViewModel(app);
  }
}
