package app.permission;

public class PermissionCallback {
}
