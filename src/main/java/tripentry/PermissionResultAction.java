package tripentry;

public class PermissionResultAction {

}
