package work;

public class WorkScheduler {
}
