package app.drag;

public class DragHelper {
}
