package app.task;

public class MapTaskFragment {
}
