package n3;

public class ByteStream {
}
