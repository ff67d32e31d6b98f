package app.permissions;

public class PermissionHandler {
}
