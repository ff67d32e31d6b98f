package compat;

import androidx.core.os.BuildCompat;

/** Which Android release the device runs. */
public class SdkVersions {

    /** Android 12 (S) or later. */
    public static boolean isAtLeastS() {
        return BuildCompat.isAtLeastS();
    }
}
