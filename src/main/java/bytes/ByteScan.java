package bytes;

public class ByteScan {
}
