package app.gesture;

public class GestureHost {
}
