package app.emoji;

public class SpanMarker {
}
