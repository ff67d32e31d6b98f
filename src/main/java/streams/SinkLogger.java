package streams;

public class SinkLogger {
}
