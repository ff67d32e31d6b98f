package app.permissions;

public class PermissionRequester {
}
