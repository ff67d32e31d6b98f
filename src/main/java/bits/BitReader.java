package bits;

public class BitReader {
}
