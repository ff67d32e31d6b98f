package app.tasks;

public class WorkData {
}
