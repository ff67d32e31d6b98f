package extractor;

public class PayloadReader {
    public static Object outputs;
}
