package streams;

public class BufferedOutput {
}
