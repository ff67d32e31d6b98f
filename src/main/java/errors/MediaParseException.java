package errors;

public class MediaParseException {
}
