package dash;

public class ByteRange {
}
