package support;

public class CleanupTask {
}
