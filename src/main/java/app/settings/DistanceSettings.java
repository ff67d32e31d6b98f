/*
 * Loader holding a radius and unit that, once its cursor is ready, starts a GuideTaskRunner
 * through AppExecutors.runDual with those two values, itself and the code 3.
 */
package app.settings;

import android.app.Application;
import android.content.Context;

import app.concurrent.AppExecutors;
import app.guide3.GuideTaskRunner;
import app.loader.CursorLiveLoader;

public final class DistanceSettings extends CursorLiveLoader {

    public int radius;
    public int unit;
    public final Context context;

    public DistanceSettings(Application application) {
        context = application;
    }

    @Override
    public final void onCursorReady() {
        AppExecutors.runDual(new GuideTaskRunner(this.radius, this, this.unit, 3));
    }
}
