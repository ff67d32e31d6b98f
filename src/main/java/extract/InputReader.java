package extract;

public class InputReader {
}
