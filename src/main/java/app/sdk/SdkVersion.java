/*
 * Reads Build.VERSION.SDK_INT once, when the class loads, leaving null when the value cannot be
 * read.
 */
package app.sdk;

import java.lang.reflect.Field;

public abstract class SdkVersion {
    public static final Integer sdkVersion;

    static {
        Integer sdkInt = null;
        try {
            // Reflection avoids a direct link to android.os.Build, so any Throwable here,
            // including a missing class, is caught.
            Field buildVersion = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
            Object obj = buildVersion.get(null);
            sdkInt = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable t) {
            // SDK level cannot be read; it stays unknown
        }
        // Zero or negative levels also become null, so a non-null value is always positive.
        sdkVersion = (sdkInt != null && sdkInt > 0) ? sdkInt : null;
    }
}
