package util;

public class ByteArrays {
}
