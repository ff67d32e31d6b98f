package requests;

public class PermissionRequest {

}
