package androidx.camera.core.impl;

/**
 * Checks of the settings of a camera output: w refuses settings that ask for a target size both as
 * an aspect ratio and as a resolution, since the two would contradict each other.
 */
public final class w0_2 {
    public static final String TARGET_ASPECT_RATIO = "imageOutput.targetAspectRatio";
    public static final String TARGET_RESOLUTION = "imageOutput.targetResolution";

    private w0_2() {
    }

    public static void w(m1_2 config) {
        if (config.a.a.containsKey(TARGET_ASPECT_RATIO) && config.a.a.containsKey(TARGET_RESOLUTION)) {
            throw new IllegalArgumentException("A target aspect ratio and a target resolution cannot both be set.");
        }
    }
}
