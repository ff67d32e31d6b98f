package app.tasks;

public class IndexedInvoker {
}
