package app.map.format;

public class OpenResult {
}
