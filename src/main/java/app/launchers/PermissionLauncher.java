package app.launchers;

public class PermissionLauncher {
}
