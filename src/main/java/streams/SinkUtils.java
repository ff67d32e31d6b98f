package streams;

public class SinkUtils {
}
