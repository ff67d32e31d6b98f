package app.tasks;

public class WorkRequestBuilder {
}
