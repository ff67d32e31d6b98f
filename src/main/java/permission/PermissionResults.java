package permission;

public class PermissionResults {
}
