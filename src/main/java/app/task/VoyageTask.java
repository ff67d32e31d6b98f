package app.task;

public class VoyageTask {
}
