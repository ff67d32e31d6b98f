package app.json.stream;

public class JsonFormatException {
}
