package tasks;

public class IndexedTask {
}
