package app.media;

public class ByteStream {
}
