package app.permissions;

public class PermissionRequester {
    public Object requestCode;

    public Object handleResult(Object a0, Object a1) {
        return null;
    }
}
