package spans;

public class SpanMarker {
}
