package app.media;

/**
 * Starts the picture pickers that the screens registered.
 */
public final class CursorQuery {

    private CursorQuery() {
    }

    private static void pick(Object launcher) {
        if (launcher instanceof app.pending.ActivityResultLauncher) {
            ((app.pending.ActivityResultLauncher) launcher).launch("image/*");
        }
    }

    public static void launchPicker(Object launcher) {
        pick(launcher);
    }

    public static void startPicker(Object launcher) {
        pick(launcher);
    }

    /** The chat's picture button: pick a picture to send. */
    public static void showPictureChooser(Object launcher, Object dialog) {
        pick(launcher);
    }
}
