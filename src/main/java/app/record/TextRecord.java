package app.record;

public class TextRecord {
}
