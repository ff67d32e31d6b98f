package app.gesture;

public class LayoutChangeHandler {
}
