package common;

public class ParsingException {
}
