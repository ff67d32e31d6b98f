package jobs;

public class JobState {
}
