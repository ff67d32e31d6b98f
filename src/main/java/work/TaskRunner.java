package work;

public class TaskRunner {
}
