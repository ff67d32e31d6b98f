package app.gesture;

public class DoubleTapHandler {
}
