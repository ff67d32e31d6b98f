package tripentry;

public class PermissionAction {

}
