package app.query;

import app.pending.ActivityResultLauncher;

/**
 * Starts the picker of a picture that a screen registered (a GetContent launcher).
 */
public final class CursorQuery {

    private static final String IMAGE_TYPES = "image/*";

    private CursorQuery() {
    }

    /** Lets the user pick a picture; nothing when the screen has no picker. */
    public static void launch(ActivityResultLauncher picker) {
        if (picker != null) {
            picker.launch(IMAGE_TYPES);
        }
    }

    public static void launchFrom(ActivityResultLauncher picker, Object owner) {
        launch(picker);
    }
}
