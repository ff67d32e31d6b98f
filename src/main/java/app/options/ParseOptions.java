package app.options;

/**
 * Options for reading an archive; none are set yet.
 */
public class ParseOptions {
}
