package base;

/**
 * The base of the app's extension types; it holds nothing of its own.
 */
public class ExtensionCore {
}
