package drawables;

public class DrawableTracker {
}
