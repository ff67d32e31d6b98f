/*
 * Loader that keeps the Application it was built with as its Context.
 */
package viewmodel3;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

public final class AppContextViewModel extends ActiveLoader {

	public final Context context;

	public AppContextViewModel(Application application) {
		context = application;
	}
}
