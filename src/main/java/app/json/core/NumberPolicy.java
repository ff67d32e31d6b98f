package app.json.core;

public class NumberPolicy {
}
