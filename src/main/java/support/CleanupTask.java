package support;

public class CleanupTask {

    public Object cleanup() {
        return null;
    }
}
