/*
 * MealTimesLoader subclass that keeps the Application passed to its constructor as a Context in
 * the context field.
 */
package app.viewmodel10;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

public final class ApplicationState extends mealtimes.MealTimesLoader {

  public final Context context;

  public ApplicationState(Application context) {
    super();
    this.context = context;
  }

}
