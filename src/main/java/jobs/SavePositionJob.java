package jobs;

public class SavePositionJob {
}
