package streams;

public class StreamSink {
}
