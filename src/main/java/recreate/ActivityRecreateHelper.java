package recreate;

import android.os.Handler;
import java.lang.reflect.Method;

public class ActivityRecreateHelper {
    public static Object activityRecords;
    public static Object activityTokens;
    public static Object fallbackField;
    public static Handler mainHandler;
    public static Object primaryField;
    public static Method recreateMethod;
}
