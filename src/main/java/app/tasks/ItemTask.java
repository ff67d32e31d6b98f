package app.tasks;

public class ItemTask {
}
