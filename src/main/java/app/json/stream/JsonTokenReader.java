package app.json.stream;

public class JsonTokenReader {
}
