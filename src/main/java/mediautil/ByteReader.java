package mediautil;

public class ByteReader {
}
