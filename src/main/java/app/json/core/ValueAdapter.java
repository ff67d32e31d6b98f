package app.json.core;

public class ValueAdapter {
}
