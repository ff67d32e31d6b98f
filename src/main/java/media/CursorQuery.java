/*
 * Launches the image picker through a result launcher, asking for any image MIME type.
 */
package media;

/**
 * Starts the picture picker of the new-place dialog.
 */
public final class CursorQuery {

    private CursorQuery() {
    }

    public static void launchPicker(app.pending.ActivityResultLauncher launcher) {
        // A null launcher does nothing.
        if (launcher != null) {
            launcher.launch("image/*");
        }
    }

    /**
     * Goes straight to the picker with the same launcher.
     */
    public static void showPictureSourceDialog(app.pending.ActivityResultLauncher launcher, Object dialog) {
        launchPicker(launcher);
    }
}
