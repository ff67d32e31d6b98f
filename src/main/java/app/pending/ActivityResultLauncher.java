package app.pending;

public class ActivityResultLauncher {
}
