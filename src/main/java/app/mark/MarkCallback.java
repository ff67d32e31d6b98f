package app.mark;

public class MarkCallback {
}
