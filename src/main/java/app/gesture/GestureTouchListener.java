package app.gesture;

public class GestureTouchListener {
}
