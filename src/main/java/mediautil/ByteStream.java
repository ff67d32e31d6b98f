package mediautil;

public class ByteStream {
}
