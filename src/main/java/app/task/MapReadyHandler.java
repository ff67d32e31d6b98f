package app.task;

public class MapReadyHandler {
}
