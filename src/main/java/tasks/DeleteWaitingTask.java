package tasks;

public class DeleteWaitingTask {
}
