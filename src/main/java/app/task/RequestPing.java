package app.task;

public class RequestPing {
}
