package app.task;

public class MapEventListener {
}
