package media;

public class ByteStream {
}
