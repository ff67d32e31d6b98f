/*
 * Static slots for reflective Field and Method handles and a Handler. Each stays null until
 * something assigns it.
 */
package recreate;

import android.os.Handler;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityRecreateHelper {
    public static Field activityRecords;
    public static Field activityTokens;
    public static Field fallbackField;
    public static Handler mainHandler;
    public static Field primaryField;
    public static Method recreateMethod;
}
