package work;

public class Job {
}
