package jobs;

public class CancellableJob {
}
