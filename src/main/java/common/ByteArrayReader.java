package common;

public class ByteArrayReader {
}
