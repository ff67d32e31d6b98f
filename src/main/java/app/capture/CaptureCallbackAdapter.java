package app.capture;

public class CaptureCallbackAdapter {
}
