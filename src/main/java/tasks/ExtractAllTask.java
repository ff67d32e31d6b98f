package tasks;

public class ExtractAllTask {
}
