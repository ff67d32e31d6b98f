package app.work;

public class WorkContinuation {
}
