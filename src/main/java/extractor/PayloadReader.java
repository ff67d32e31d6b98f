package extractor;

public class PayloadReader {
}
