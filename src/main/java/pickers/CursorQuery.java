package pickers;

/**
 * Starts the photo album picker of the documents screen.
 */
public final class CursorQuery {

    private CursorQuery() {
    }

    public static void launchAlbum(app.pending.ActivityResultLauncher launcher) {
        if (launcher != null) {
            launcher.launch("image/*");
        }
    }
}
