package app.launcher;

public class LauncherCallback {
}
