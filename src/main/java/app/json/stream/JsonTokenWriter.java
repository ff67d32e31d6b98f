package app.json.stream;

public class JsonTokenWriter {
}
