package preferences;

import android.content.Context;

public class Preferences {
    public static Object forContext(Context arg0) {
        return null;
    }
}
