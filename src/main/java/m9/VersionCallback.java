package m9;

public class VersionCallback {

    public VersionCallback() {
    }

    public VersionCallback(Object a0, Object a1) {
    }
}
