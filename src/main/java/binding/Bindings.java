package binding;

import app.guide.utils.GuideUtilsKt;
import events.Registration;

/** Registrations of activity-result launchers with a screen. */
public class Bindings {

    /** A launcher of activities whose result goes to the callback. */
    public static Registration bind(Object callback, Object owner) {
        return new Registration(GuideUtilsKt.registerActivityLauncher(callback, owner));
    }

    /** A launcher of permission requests whose map of grants goes to the callback. */
    public static Registration bindFirst(Object callback, Object owner) {
        return new Registration(GuideUtilsKt.registerLauncher(callback, owner));
    }

    public static void unbind(Registration registration) {
        if (registration != null) {
            GuideUtilsKt.unregisterLauncher(registration.launcher);
        }
    }
}
