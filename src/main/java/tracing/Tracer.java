package tracing;

public class Tracer {
}
