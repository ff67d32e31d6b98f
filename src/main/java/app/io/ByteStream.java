package app.io;

public class ByteStream {
}
