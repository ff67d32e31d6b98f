package app.permissions;

public class PermissionPrompt {
}
