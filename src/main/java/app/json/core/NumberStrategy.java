package app.json.core;

public class NumberStrategy {
}
