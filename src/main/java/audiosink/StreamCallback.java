package audiosink;

public class StreamCallback {
}
