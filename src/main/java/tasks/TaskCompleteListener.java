package tasks;

public class TaskCompleteListener {
}
