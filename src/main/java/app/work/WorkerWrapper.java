package app.work;

public class WorkerWrapper {
}
