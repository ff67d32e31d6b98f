package app.options;

public class ParseOptions {
}
