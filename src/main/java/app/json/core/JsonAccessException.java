package app.json.core;

public class JsonAccessException {
}
