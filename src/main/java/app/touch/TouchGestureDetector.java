package app.touch;

public class TouchGestureDetector {
}
